/*
 * Shows a full-width popup from a fixed layout whose only action is a close control that dismisses
 * it. The layout is inflated inside show(), after the base dialog is shown, so each show() builds
 * fresh views and binds the click listener again.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lantetia.game.R;

public class GuizeDialog extends Dialog implements View.OnClickListener {

    /**
     * Null until the first show() inflates the layout.
     */
    public View view;
    public TextView closeButton;

    public Activity activity;

    public GuizeDialog(Activity context) {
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
        view = LayoutInflater.from(activity).inflate(R.layout.pop_chouqian_guize, null);
        closeButton = view.findViewById(R.id.tv_close);
        closeButton.setOnClickListener(this);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        // Back and outside taps are both disabled, so tv_close is the only way out the dialog
        // offers.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        dialogWindow.setContentView(view);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }
}
