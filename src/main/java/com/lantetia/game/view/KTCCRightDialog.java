/*
 * Dialog that shows two text fields from a WordCard and offers two buttons. tv_close only
 * dismisses; tv_ok first hands the click to the caller's listener and then dismisses. Like the
 * other dialogs here, it ignores back presses and outside touches. show() builds its view after
 * super.show() and sets it as the full-width window content.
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
import model.WordCard;

/**
 * Shows the word and description of a WordCard; wordCard must not be null, since show() reads
 * it.
 */
public class KTCCRightDialog extends Dialog implements View.OnClickListener {

    private Activity context;
    private WordCard wordCard;
    private View view;
    private TextView tv_close;
    private TextView tv_ok;
    private TextView tv_desc;
    private TextView tv_descs;

    /**
     * Receives the tv_ok View itself, so the caller can identify the button by its id.
     */
    private View.OnClickListener clickListener;

    public KTCCRightDialog(Activity context, WordCard wordCard, View.OnClickListener clickListener) {
        super(context);
        this.wordCard = wordCard;
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        view = LayoutInflater.from(context).inflate(R.layout.pop_ktcc, null);
        tv_close = view.findViewById(R.id.tv_close);
        tv_close.setOnClickListener(this);
        tv_ok = view.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);


        tv_desc = view.findViewById(R.id.tv_desc);
        tv_descs = view.findViewById(R.id.tv_descs);

        // getDesc and getDetail are shown as they are returned, with no formatting.
        tv_desc.setText(wordCard.getDesc());
        tv_descs.setText(wordCard.getDetail());

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        // With both flags off, only the two buttons can close the dialog.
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
            case R.id.tv_ok:
                // The listener runs before dismiss. No null check guards this call, so a listener
                // must be supplied for tv_ok to work.
                clickListener.onClick(v);
                this.dismiss();
                break;
        }
    }
}
