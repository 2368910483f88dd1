/*
 * Non-cancellable dialog that shows guanshu against a fixed total of 38, both as text and as a
 * ProgressBar. On tv_close it dismisses itself and reports to a Confirm callback. The type passed
 * to the constructor decides which callback method runs, so one class serves both outcomes.
 */
package com.lantetia.game.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lantetia.game.R;

public class ChuangguanDialog extends AlertDialog implements View.OnClickListener {

    private Activity context;
    /**
     * Count shown against 38. The text is not clamped, so 40 would read "40/38".
     */
    private int guanshu;
    private View view;

    private ImageView iv_img;
    private ProgressBar progressBar;
    private TextView tv_progress;
    private TextView tv_close;

    // 1 calls suc() on close, anything else calls fail()
    private int type = 1;

    private Confirm confirm;

    public ChuangguanDialog(Activity context, int type, int guanshu, Confirm confirm) {
        super(context);
        this.type = type;
        this.context = context;
        this.guanshu = guanshu;
        this.confirm = confirm;
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        view = LayoutInflater.from(context).inflate(R.layout.pop_chuangguan, null);
        iv_img = view.findViewById(R.id.iv_img);
        progressBar = view.findViewById(R.id.progressBar);
        tv_progress = view.findViewById(R.id.tv_progress);
        tv_close = view.findViewById(R.id.tv_close);
        tv_close.setOnClickListener(this);

        // Example: guanshu 12 gives the text "12/38" and a bar about a third full once max is 38.
        tv_progress.setText(guanshu + "/38");
        progressBar.setProgress(guanshu);
        progressBar.setMax(38);


        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        window.setContentView(view);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                this.dismiss();
                // Dismissal happens before the callback, and a null confirm just closes the
                // dialog.
                if (confirm != null) {
                    if (type == 1) {
                        confirm.suc();
                    } else {
                        confirm.fail();
                    }
                }
                break;
        }
    }

    /**
     * Callback for the close button. For a non-null callback, exactly one of suc or fail runs per
     * click, chosen by type.
     */
    public interface Confirm {
        void suc();
        void fail();
    }
}
