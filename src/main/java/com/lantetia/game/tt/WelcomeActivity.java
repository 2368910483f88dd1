/*
 * Decides where launch goes. If the task was only brought back to the front, this screen closes at
 * once. Otherwise it hands the remote price fetch to MainThreadRunner, then uses the stored
 * consent flag to choose between the privacy dialog and a one-second jump to MainActivity.
 * fetchPrice downloads a JSON price list and passes it to parsePrices, which writes a price
 * validated as a number to MyApplication.price. Every exit that opens MainActivity or ends the
 * splash closes this screen through finishWithDelay.
 */
package com.lantetia.game.tt;

import android.content.Intent;
import android.os.Handler;

import com.lantetia.game.R;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

import util.MainThreadRunner;
import util.PrefsHelper;

import app.dialog.PrivacyDialog;

/**
 * Splash screen. It starts the price fetch, then either asks for privacy consent or moves on to
 * MainActivity after one second.
 */
public class WelcomeActivity extends BaseActivity {

    public PrivacyDialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initViews() {
        super.initViews();
        //如果第二次启动的时候，就会检测到是重新启动而落在闪屏启动页的，此时就finish掉，然后再显示原本的界面
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // The fetch starts before the consent check, so it runs on every launch that reaches this
        // point, including a first launch that ends in cancel.
        fetchPriceAsync();
        //读取app首次进入的标记
        String agreed = PrefsHelper.getString(context, PrefsHelper.KEY_AGREED, "");
        // A missing key returns the "" default and shows the dialog. onAgree stores "1", so any
        // stored non-empty value skips the dialog on later launches.
        if (agreed.isEmpty()) {
            showPrivacyDialog();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(context, MainActivity.class);
                    startActivity(intent);
                    finishWithDelay();
                }
            }, 1000);
        }
    }

    /**
     * 拉取远程价格配置
     */
    public final void fetchPriceAsync() {
        MainThreadRunner.execute(this::fetchPrice);
    }

    /**
     * Connecting, writing and reading each have a 3-second limit, and there is no retry. Any
     * exception here, such as a timeout, no network or a body that is not JSON, is printed and
     * swallowed, so MyApplication.price keeps its previous value.
     */
    private void fetchPrice() {
        try {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(3000, TimeUnit.MILLISECONDS)
                    .writeTimeout(3000, TimeUnit.MILLISECONDS)
                    .readTimeout(3000, TimeUnit.MILLISECONDS)
                    .retryOnConnectionFailure(false)
                    .build();
            Request priceRequest = new Request.Builder()
                    .get()
                    .url("https://files.example/game/骰子_price.txt")
                    .build();
            Call call = client.newCall(priceRequest);
            String result = call.execute().body().string();
            parsePrices(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects a JSON array of objects with a "price" string. Each entry that parses as a float
     * overwrites MyApplication.price, so the last valid one wins until a bad one throws and stops
     * the loop. For example, [{"price":"6"},{"price":"x"},{"price":"8"}] leaves "6".
     */
    public final void parsePrices(String string) {
        try {
            JSONArray prices = new JSONArray(string);
            for (int i = 0; i < prices.length(); i++) {
                JSONObject item = prices.getJSONObject(i);
                String price = item.getString("price");
                Float.parseFloat(price);
                MyApplication.price = price;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * On agree, the flag is stored first and the SDKs are started only after consent, then
     * MainActivity opens. On cancel, nothing is stored, so the dialog appears again on the next
     * launch.
     */
    public final void showPrivacyDialog() {
        dialog = new PrivacyDialog(context);
        dialog.setListener(new PrivacyDialog.PrivacyListener() {
            @Override
            public void onAgree() {
                PrefsHelper.putString(context, PrefsHelper.KEY_AGREED, "1");
                dialog.dismiss();
                MyApplication.initSdks(getApplicationContext());
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
                finishWithDelay();
            }

            @Override
            public void cancel() {
                dialog.dismiss();
                finishWithDelay();
            }
        });
        dialog.show();
    }

    /**
     * Closing 200 ms later gives the MainActivity just started time to come up before this screen
     * goes.
     */
    public void finishWithDelay() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 200);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
