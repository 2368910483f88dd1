/*
 * Shows a full-width popup with a WordCard's desc and detail texts and two actions. tv_close only
 * dismisses. tv_ok passes the tapped view to the caller's click listener and then dismisses. The
 * views are inflated and filled in show(), after the base dialog is shown, so the card is read at
 * that point.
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

import model.WordCard;

public class RightAnswerDialog extends Dialog implements View.OnClickListener {

    public View view;
    public TextView closeButton;
    public TextView okButton;
    public TextView detailText, descText;

    /**
     * Read only in show(); a null card fails there.
     */
    public WordCard info;
    public Activity activity;

    /**
     * tv_ok calls this listener without a null check, so the caller must supply one.
     */
    public View.OnClickListener listener;

    public RightAnswerDialog(Activity context, WordCard data, View.OnClickListener listener) {
        super(context);
        info = data;
        activity = context;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.tv_ok:
                // The listener runs before dismiss, while this dialog is still showing.
                listener.onClick(v);
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        view = LayoutInflater.from(activity).inflate(R.layout.pop_ktcc, null);
        closeButton = view.findViewById(R.id.tv_close);
        closeButton.setOnClickListener(this);
        okButton = view.findViewById(R.id.tv_ok);
        okButton.setOnClickListener(this);
        descText = view.findViewById(R.id.tv_desc);
        detailText = view.findViewById(R.id.tv_descs);
        // descText gets getDesc() and detailText, found by id tv_descs, gets getDetail().
        descText.setText(info.getDesc());
        detailText.setText(info.getDetail());
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        // Back and outside taps are disabled, so one of the two buttons must be used.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        dialogWindow.setContentView(view);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }
}
