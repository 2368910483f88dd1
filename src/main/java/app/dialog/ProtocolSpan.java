/*
 * Draws a clickable text span that opens WebViewActivity with a "url" extra chosen by kind. Kind 1
 * loads a page bundled in the app's assets, and any other value loads a remote privacy page over
 * https.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lantetia.game.R;
import com.lantetia.game.tt.WebViewActivity;

public class ProtocolSpan extends ClickableSpan {
    public String text;
    public Context context;
    public int kind;

    public ProtocolSpan(String text,int kind, Context mContext) {
        this.text = text;
        this.context = mContext;
        this.kind=kind;
    }

    @Override
    public void onClick(View widget) {
        if (kind==1) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", "file:///android_asset/webpage/protocol.html");
            context.startActivity(intent);
        }else {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", "https://docs.example/game/privacy.html");
            context.startActivity(intent);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super.updateDrawState is not called, so the text gets only the main_bg color and no
        // underline.
        ds.setColor(ContextCompat.getColor(context, R.color.main_bg));
    }
}
