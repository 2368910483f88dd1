/*
 * Shows a full-width popup from a fixed error layout. Its tv_ok control is the only action, and it
 * just dismisses the dialog without reporting anything to the caller. The layout is inflated in
 * show(), after the base dialog is shown.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lantetia.game.R;

public class WrongAnswerDialog extends Dialog implements View.OnClickListener {

    public View view;

    public Activity activity;

    public WrongAnswerDialog(Activity context) {
        super(context);
        activity = context;
    }

    @Override
    public void onClick(View v) {
        // Unlike the other dialogs here, this one is dismissed through tv_ok, not tv_close.
        switch (v.getId()) {
            case R.id.tv_ok:
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        view = LayoutInflater.from(activity).inflate(R.layout.pop_ktcc_err, null);
        view.findViewById(R.id.tv_ok).setOnClickListener(this);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        // Back and outside taps are disabled, so tv_ok is the only exit.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        dialogWindow.setContentView(view);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }
}
