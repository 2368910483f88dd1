/*
 * Shows a full-width popup with the tip text from the constructor in tv_result, closed only by its
 * tv_close control. The layout is inflated and the text set inside show(), after the base dialog
 * is shown, so each show() builds fresh views.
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

public class TipDialog extends Dialog implements View.OnClickListener {

    public View view;
    /**
     * Null until the first show().
     */
    public TextView resultText;

    /**
     * Read when show() runs, so setting it before show() changes the tip that is displayed.
     */
    public String text;
    public Activity activity;

    public TipDialog(Activity context, String tip) {
        super(context);
        activity = context;
        text = tip;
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
        view = LayoutInflater.from(activity).inflate(R.layout.pop_ktcc_tips, null);
        view.findViewById(R.id.tv_close).setOnClickListener(this);
        resultText = view.findViewById(R.id.tv_result);
        resultText.setText(text);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        // Back and outside taps are disabled, leaving tv_close as the only exit.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        dialogWindow.setContentView(view);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }
}
