/*
 * Shows a consent prompt whose text embeds two clickable spans, one for the user agreement and one
 * for the privacy policy. The agree and cancel buttons are forwarded to a PrivacyListener set
 * through setListener. Neither button dismisses the dialog; that is left to the listener. show()
 * inflates the layout after the base AlertDialog is shown, then calls setupSpans(), which needs
 * the contentText view from that layout.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lantetia.game.R;

public class PrivacyDialog extends AlertDialog {

    public Context context;

    public interface PrivacyListener {
        void onAgree();

        void cancel();
    }

    public PrivacyListener listener;
    public TextView contentText;
    public TextView cancelButton;
    public TextView okButton;

    public PrivacyDialog(Context context) {
        super(context);
        this.context = context;
    }


    /**
     * Must run after show() has looked up contentText; before that the field is null.
     */
    public final void setupSpans() {
        SpannableString userString = new SpannableString("《用户协议》");
        SpannableString privacyString = new SpannableString("《隐私政策》");
        // The kind argument picks the target: 1 opens the agreement page and 2 the privacy page.
        ProtocolSpan protocolSpan = new ProtocolSpan("《用户协议》", 1, context);
        ProtocolSpan privacySpan = new ProtocolSpan("《用户协议》", 2, context);
        // The span covers indices 0 to 6, all six characters of the bracketed title, so the whole
        // title can be tapped.
        userString.setSpan(protocolSpan, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        privacyString.setSpan(privacySpan, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        contentText.setText("在您使用聚会无聊玩骰子前，请认真阅读并了解");
        contentText.append(userString);
        contentText.append("和");
        contentText.append(privacyString);
        contentText.append("点击同意既表示您已经阅读同意全部条款");
        // LinkMovementMethod is what makes the ClickableSpans respond to taps.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @Override
    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_private, null);

        contentText = inflate.findViewById(R.id.updata_content);
        okButton = inflate.findViewById(R.id.tv_ok);
        cancelButton = inflate.findViewById(R.id.tv_cancel);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, both buttons do nothing.
                if (listener != null) {
                    listener.cancel();
                }
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAgree();
                }
            }
        });
        setupSpans();

        // Only outside touches are blocked; the back key can still cancel the dialog.
        setCanceledOnTouchOutside(false);
        dialogWindow.setContentView(inflate);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setListener(PrivacyListener listener) {
        this.listener = listener;
    }
}
