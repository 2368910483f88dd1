/*
 * Callers pass a type and a progress count. show() builds the layout after the base AlertDialog is
 * shown and fills the image, the count label and the bar from those values. Back and outside taps
 * are disabled, so only the close control ends the dialog. It reports a result only when a
 * listener was given.
 */
package app.dialog;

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

/**
 * Shows progress out of a fixed total of 38, with a picture for the next level (type 1) or a loss.
 * Closing it reports win or lose to the listener.
 */
public class StartDialog extends AlertDialog implements View.OnClickListener {

    public View view;
    public TextView closeButton, progressText;
    public ImageView image;
    public ProgressBar progressBar;

    public Activity activity;
    /**
     * type 1 counts as a win; every other value, including 0, counts as a loss.
     */
    public int type, progress;
    public ChuangguanListener listener;

    public StartDialog(Activity context, int type, int progress, ChuangguanListener listener) {
        super(context);
        this.type = type;
        this.activity = context;
        this.progress = progress;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                dismiss();
                if (listener != null) {
                    // Dismissal comes first, so the callback runs after this dialog has been
                    // closed.
                    if (type == 1) {
                        listener.onWin();
                    } else {
                        listener.onLose();
                    }
                }
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        view = LayoutInflater.from(activity).inflate(R.layout.pop_chuangguan, null);
        image = view.findViewById(R.id.iv_img);
        image.setImageResource(type == 1 ? R.mipmap.icon_win : R.mipmap.icon_lose);

        progressBar = view.findViewById(R.id.progressBar);
        progressText = view.findViewById(R.id.tv_progress);
        closeButton = view.findViewById(R.id.tv_close);
        closeButton.setOnClickListener(this);
        // The label shows the raw count over 38; for example, progress 12 shows "12/38".
        progressText.setText(progress + "/38");

        // The progress is set while the bar still has its default maximum of 100, and setMax(38)
        // then clamps it. So progress 50 shows "50/38" with a full bar.
        progressBar.setProgress(progress);
        progressBar.setMax(38);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        dialogWindow.setContentView(view);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }


    /**
     * Result callbacks for the close tap; which one fires depends only on type.
     */
    public interface ChuangguanListener {
        void onWin();

        void onLose();
    }
}
