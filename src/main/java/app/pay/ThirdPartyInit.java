/*
 * Toast helpers that share one static currentToast. Each call cancels the previous toast before
 * showing its own, so only the latest message stays on screen. appContext must be set through
 * setAppContext before showToastOnMainThread will show anything.
 */
package app.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.NonNull;

public class ThirdPartyInit {

    public static Context appContext;
    public static Toast currentToast;

    public static void showShortToastRes(Context context, int messageRes) {
        // When no toast exists yet, a blank Toast is created only so that the cancel() below has a
        // target.
        if (currentToast == null) {
            currentToast = new Toast(context);
        }
        currentToast.cancel();

        // makeText builds a fresh toast; the cancelled one is dropped.
        currentToast = Toast.makeText(context, context.getString(messageRes), Toast.LENGTH_SHORT);
        currentToast.show();
    }

    public static void showCenteredToast(Context context, String text) {
        // An empty string returns without touching the current toast; a null text would throw
        // here.
        if(text.isEmpty()) return;
        if (currentToast == null) {
            currentToast = new Toast(context);
            currentToast.setGravity(Gravity.CENTER, 0, 0);
        }
        currentToast.cancel();
        currentToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        currentToast.setGravity(Gravity.CENTER, 0, 0);
        currentToast.show();
    }

    // 在主线程显示提示
    public static void showToastOnMainThread(final String text) {
        // Returns silently until setAppContext has been called, so toasts posted earlier are lost.
        if (appContext == null) return;
        new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                // appContext is read when the message is handled, not when it is posted.
                showCenteredToast(getAppContext(), text);
            }
        }.sendEmptyMessage(0);
    }

    public static void showLongToastRes(Context context, int messageRes) {
        if (currentToast == null) {
            currentToast = new Toast(context);
        }
        currentToast.cancel();

        currentToast = Toast.makeText(context, context.getString(messageRes), Toast.LENGTH_LONG);
        currentToast.show();
    }

    public static void showLongToast(Context context, String text) {
        if(text.isEmpty()) return;
        if (currentToast == null) {
            currentToast = new Toast(context);
        }
        currentToast.cancel();

        currentToast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        currentToast.show();
    }

    public static void showNetworkError(Context context) {
        if (currentToast == null) {
            currentToast = new Toast(context);
        }
        currentToast.cancel();

        currentToast = Toast.makeText(context, "网络无法连接,请稍后再试!", Toast.LENGTH_SHORT);
        currentToast.show();
    }

    // 暴露 appContext 的 getter
    public static Context getAppContext() {
        return appContext;
    }

    // 暴露 appContext 的 setter
    public static void setAppContext(Context context) {
        appContext = context;
    }

}
