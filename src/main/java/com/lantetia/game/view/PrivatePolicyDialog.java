/*
 * Dialog that builds a consent message with two clickable spans and reports the user's choice
 * through a Click callback. show() wires tv_ok to Click.ok and tv_cancel to Click.cancel, then
 * fills the text via dataInit. Neither button dismisses the dialog itself, so closing is left to
 * the callback. setClick can be called before or after show(), because the listeners read the
 * field only when clicked.
 */
package com.lantetia.game.view;

import android.app.AlertDialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lantetia.game.R;

import app.dialog.ProtocolSpan;

public class PrivatePolicyDialog extends AlertDialog {

    private Context context;
    private TextView updata_content;
    private TextView tv_ok;
    private TextView tv_cancel;
    private Click click;

    public PrivatePolicyDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_private, null);
        updata_content = view.findViewById(R.id.updata_content);
        tv_ok = view.findViewById(R.id.tv_ok);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, this button does nothing.
                if (click != null) {
                    click.cancel();
                }
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.ok();
                }
            }
        });
        dataInit();
        // Only outside touches are blocked; setCancelable is not called, so the back key can still
        // cancel the dialog.
        setCanceledOnTouchOutside(false);
        window.setContentView(view);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Builds the message with setText and then appends plain and spanned pieces in order. Each
     * span covers its whole string, from 0 to 6, the length of the bracketed text.
     */
    private void dataInit() {
        SpannableString userString = new SpannableString("《用户协议》"); //将后面需要点击的内容填入到字符串中
        SpannableString privacyString = new SpannableString("《隐私政策》"); //将后面需要点击的内容填入到字符串中

        ProtocolSpan userSpan = new ProtocolSpan("《用户协议》", 1, context);
        ProtocolSpan privacySpan = new ProtocolSpan("《用户协议》", 2, context);

        // SPAN_INCLUSIVE_EXCLUSIVE means text inserted at the span's start would join the span,
        // while text inserted at its end would not.
        userString.setSpan(userSpan, 0, "《用户协议》".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE); //需要点击的内容的位置
        privacyString.setSpan(privacySpan, 0, "《用户协议》".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//需要点击的内容的位置

        updata_content.setText("在您使用小骰子前，请认真阅读并了解");
        updata_content.append(userString);
        updata_content.append("和");
        updata_content.append(privacyString);
        updata_content.append("点击同意既表示您已经阅读同意全部条款");
        // LinkMovementMethod routes touches on the text to the clickable spans. Without it, the
        // spans render but do not respond.
        updata_content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setClick(Click click) {
        this.click = click;
    }

    public interface Click {
        void cancel();

        void ok();
    }
}
