/*
 * Shows a full-width popup with the constructor's text in tv_tag. Only its tv_close control closes
 * it. The text is set when show() inflates the layout after the base AlertDialog is shown, so
 * changing message before a later show() changes what is displayed.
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

public class ResultDialog extends AlertDialog implements View.OnClickListener {
    public View view;
    /**
     * Null until show() runs.
     */
    public TextView tagText;

    public String message;
    public Activity activity;

    public ResultDialog(Activity context, String text) {
        super(context);
        activity = context;
        message = text;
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
        view = LayoutInflater.from(activity).inflate(R.layout.pop_chouqian_result, null);
        tagText = view.findViewById(R.id.tv_tag);
        tagText.setText(message);
        // The close view is not kept in a field; only its listener is bound.
        view.findViewById(R.id.tv_close).setOnClickListener(this);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        // Back and outside taps are disabled, so tv_close is the only exit.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        dialogWindow.setContentView(view);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }
}
