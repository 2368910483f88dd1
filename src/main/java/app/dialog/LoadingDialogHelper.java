/*
 * Tracks one loading dialog in the static current field. create() dismisses a showing instance
 * before replacing it, dismissCurrent() closes it, and show() displays only while current is set.
 * Calls chain as create(context).setMessage(...).show(). The dialog has no title, a transparent
 * background, and cannot be cancelled by the user.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lantetia.game.R;

public class LoadingDialogHelper extends Dialog {

    public View view;
    public TextView messageView;
    public Context context;
    /**
     * Static, so it keeps the last created dialog and its Context until it is replaced.
     */
    public static LoadingDialogHelper current = null;

    public static void dismissCurrent() {
        if (current != null && current.isShowing()) {
            // Dismiss can throw, for example when the window is no longer attached; the error is
            // logged and ignored.
            try {
                current.dismiss();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    public static LoadingDialogHelper create(Context context) {
        if (current != null && current.isShowing()) {
            current.dismiss();
            current = null;
        }
        current = new LoadingDialogHelper(context);
        return current;
    }

    public LoadingDialogHelper(Context context) {
        super(context, R.style.DialogTheme);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        this.context = context;
        view = getLayoutInflater().inflate(R.layout.dialog_progress, null);
        messageView = view.findViewById(R.id.textview_message);
        this.setContentView(view);
    }

    public LoadingDialogHelper setMessage(String message) {
        messageView.setText(message);
        // Returns current, which is this dialog when it came from create().
        return current;
    }

    @Override
    public void show() {
        // When current is null, nothing is shown and the field stays null.
        if (current != null && context != null) {
            super.show();
        } else
            current = null;
    }
}
