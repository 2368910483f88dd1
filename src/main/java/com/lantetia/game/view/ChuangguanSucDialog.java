/*
 * Non-cancellable dialog with a single tv_close button, which dismisses it and then calls
 * Confirm.suc if a callback was given. show() inflates the layout on each call, after
 * super.show(), and sets it as the window content at full width on a transparent background.
 */
package com.lantetia.game.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lantetia.game.R;

public class ChuangguanSucDialog extends AlertDialog implements View.OnClickListener {

    private Activity context;
    private View view;

    private TextView tv_close;

    private Confirm confirm;

    public ChuangguanSucDialog(Activity context, Confirm confirm) {
        super(context);
        this.context = context;
        this.confirm = confirm;
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        view = LayoutInflater.from(context).inflate(R.layout.pop_chuangguan_suc, null);
        tv_close = view.findViewById(R.id.tv_close);
        tv_close.setOnClickListener(this);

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
                // dismiss is requested before suc runs, and a null confirm only closes the dialog.
                this.dismiss();
                if (confirm != null) {
                    confirm.suc();
                }
                break;
        }
    }

    /**
     * Single-method callback with no failure path, separate from ChuangguanDialog.Confirm.
     */
    public interface Confirm {
        void suc();
    }
}
