/*
 * A clickable text span that opens a chat URI for a fixed account and draws its text bold and red.
 * If no installed app can handle the URI, it shows a centered toast instead.
 */
package app.pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ContactLinkSpan extends ClickableSpan {
    public Context context;

    public ContactLinkSpan(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        try {
            String qqNumber = "123456789";
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNumber;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // startActivity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; without it
            // the call throws.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // startActivity throws when no app handles the URI scheme, so this branch is the "app
            // not installed" path.
            e.printStackTrace();
            ThirdPartyInit.showCenteredToast(context, "你还没有安装手机QQ，请先安装");
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Because super is not called, the default link color and underline are not applied.
        ds.setFakeBoldText(true);
        ds.setColor(Color.RED);
    }
}
