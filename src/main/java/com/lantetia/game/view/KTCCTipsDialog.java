/*
 * Non-cancellable dialog that displays a single result string and closes only through tv_close.
 * show() inflates the layout after super.show(), fills tv_result, and installs the view as a
 * full-width window content on a transparent background.
 */
package com.lantetia.game.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lantetia.game.R;

public class KTCCTipsDialog extends Dialog implements View.OnClickListener {

    private Activity context;
    private View view;

    private TextView tv_result;
    private String result;

    public KTCCTipsDialog(Activity context, String result) {
        super(context);
        this.context = context;
        this.result = result;
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        view = LayoutInflater.from(context).inflate(R.layout.pop_ktcc_tips, null);
        view.findViewById(R.id.tv_close).setOnClickListener(this);

        tv_result = view.findViewById(R.id.tv_result);
        // The string is shown as given to the constructor.
        tv_result.setText(result);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        // Back presses and outside touches are ignored, so tv_close is the only exit.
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
                break;
        }
    }
}
