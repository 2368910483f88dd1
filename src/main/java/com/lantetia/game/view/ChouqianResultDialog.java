/*
 * Non-cancellable dialog that shows one string in tv_tag and closes only through its tv_close
 * button. show() calls super.show(), inflates the layout, sets the text, and then makes the window
 * full width with a transparent background.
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

public class ChouqianResultDialog extends AlertDialog implements View.OnClickListener {

    private Activity context;
    private String tag;
    private View view;

    private TextView tv_tag;

    public ChouqianResultDialog(Activity context, String tag) {
        super(context);
        this.context = context;
        this.tag = tag;
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        view = LayoutInflater.from(context).inflate(R.layout.pop_chouqian_result, null);
        tv_tag = view.findViewById(R.id.tv_tag);
        // The text is shown exactly as passed to the constructor, with no formatting.
        tv_tag.setText(tag);
        view.findViewById(R.id.tv_close).setOnClickListener(this);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        // Outside touches and back presses do not dismiss the dialog, which leaves tv_close as the
        // only exit.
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
