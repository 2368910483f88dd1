/*
 * A payment prompt dialog whose content is built in show(). It inflates the pay layout, fills the
 * title with the price and picks a description by payType. It then colours one sentence and turns
 * one phrase into a contact link. Tapping OK calls the confirm listener and then dismisses;
 * tapping close only dismisses.
 */
package com.lantetia.game;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lantetia.game.tt.MyApplication;

import app.pay.ContactLinkSpan;

public class PayDialog extends Dialog implements View.OnClickListener {

    /**
     * Must be non-null by the time OK is tapped; setConfirmListener can replace it.
     */
    public PayConfirmListener listener;
    public Context context;
    public int payType;

    public View dialogView;

    public PayDialog(Context context, int payType, PayConfirmListener listener) {
        super(context);
        this.listener = listener;
        this.context = context;
        this.payType = payType;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ok) {
            listener.onConfirm(); // 回调方法
            dismiss();
        } else if (v.getId() == R.id.tv_close) {
            dismiss();
        }
    }
    @Override
    public void show() {
        // The window content is set after super.show(), and the layout is inflated fresh on every
        // show, replacing the previous content.
        super.show();
        Window dialogWindow = this.getWindow();
        LayoutInflater inflater = LayoutInflater.from(context);
        dialogView = inflater.inflate(R.layout.pay_dialog, null);
        // 初始化界面控件;
        View tvClose = dialogView.findViewById(R.id.tv_close);
        View tvOk = dialogView.findViewById(R.id.tv_ok);
        tvClose.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        ((TextView) dialogView.findViewById(R.id.title)).setText("仅需" + MyApplication.price + "元即可解锁全部功能");
        TextView desc = dialogView.findViewById(R.id.desc);
        // Only 1 (dice) and 2 (coin) set a text; any other payType keeps the description from the
        // layout.
        switch (payType) {
            case 1:
                desc.setText("骰子每天可掷15次，超过15次则需要付费，只需一次性支付 " +
                        MyApplication.price + " 元即可成为特权用户，APP 所有功能免费使用且不受限制。\n\n我想给你们更好的选择，却还是要填饱肚子。" +
                        "愿我渐渐长大后，不再用这种方式，感谢理解。本应用无广告，仅解锁收费。若您在使用的过程的遇到任何问题，请点击这里联系我们。感谢您的使用！");
                break;
            case 2:
                desc.setText("硬币每天可掷15次，超过15次则需要付费，只需一次性支付 " +
                        MyApplication.price + " 元即可成为特权用户，APP 所有功能免费使用且不受限制。\n\n我想给你们更好的选择，却还是要填饱肚子。" +
                        "愿我渐渐长大后，不再用这种方式，感谢理解。本应用无广告，仅解锁收费。若您在使用的过程的遇到任何问题，请点击这里联系我们。感谢您的使用！");
                break;
            default:
                break;
        }

        //筛选文本内容
        String text = desc.getText().toString();
        // Offsets come from the text set above. The coloured span starts 3 characters after the
        // first "理解", skipping it and the full stop, and ends 3 past "收费". So it covers
        // "本应用无广告，仅解锁收费。". The link span covers the 4 characters of the last "点击这里".
        SpannableString spannableString = new SpannableString(text);
        //设置颜色
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#DC0E0E")),
                                text.indexOf("理解") + 3,
                                text.indexOf("收费") + 3,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //设置文本点击事件
        spannableString.setSpan(new ContactLinkSpan(context),
                                desc.getText().toString().lastIndexOf("点击这里"), desc.getText().toString().lastIndexOf("点击这里") + 4,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //开启点击监听
        desc.setMovementMethod(LinkMovementMethod.getInstance());
        // The movement method set just before lets the link span receive taps once this spannable
        // is shown.
        desc.setText(spannableString);
        // Matching the parent width and a transparent background let the inflated layout supply
        // the visible frame.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setContentView(dialogView);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }

    // 确认事件回调接口
    public interface PayConfirmListener {
        void onConfirm();
    }

    // 设置确认回调
    public void setConfirmListener(PayConfirmListener listener) {
        this.listener = listener;
    }

}
