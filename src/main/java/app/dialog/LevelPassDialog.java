/*
 * Shows a full-width success popup; tapping its close control dismisses it and then notifies the
 * optional SucListener. The view is inflated in show(), after the base AlertDialog is shown, so
 * the content set on the window replaces AlertDialog's own layout.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lantetia.game.R;

public class LevelPassDialog extends AlertDialog implements View.OnClickListener {

    public View view;
    public TextView closeButton;

    public Activity activity;

    /**
     * May be null; onClick then only dismisses.
     */
    public SucListener listener;

    public LevelPassDialog(Activity context, SucListener listener) {
        super(context);
        activity = context;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                // Dismiss runs before onConfirm, so the callback runs after this dialog has been
                // closed.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        view = LayoutInflater.from(activity).inflate(R.layout.pop_chuangguan_suc, null);
        closeButton = view.findViewById(R.id.tv_close);
        closeButton.setOnClickListener(this);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        dialogWindow.setContentView(view);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }


    /**
     * Callback for the close tap, the only result this dialog reports.
     */
    public interface SucListener {
        void onConfirm();
    }
}
