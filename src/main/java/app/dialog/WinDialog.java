/*
 * Shows a full-width popup from a fixed result layout, with no data and no callback. Its tv_close
 * control dismisses it and is the only way out it offers. The content is inflated in show() after
 * the base dialog is shown.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lantetia.game.R;

public class WinDialog extends Dialog implements View.OnClickListener {

    public View view;

    public Activity activity;

    public WinDialog(Activity context) {
        super(context);
        activity = context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        view = LayoutInflater.from(activity).inflate(R.layout.pop_saoshu_result, null);
        view.findViewById(R.id.tv_close).setOnClickListener(this);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        // Because back and outside taps are both disabled, the layout must contain tv_close or the
        // user cannot close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        dialogWindow.setContentView(view);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }
}
