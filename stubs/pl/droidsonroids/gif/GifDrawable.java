// Plain stand-in for android-gif-drawable's GifDrawable, whose decoder is native code that can't
// load under Robolectric (a renderer is not rebuilt): shows the first frame, keeps the loop count.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

public class GifDrawable extends BitmapDrawable {

    private int loopCount;

    public GifDrawable(Resources res, int id) {
        super(res, BitmapFactory.decodeResource(res, id));
    }

    /**
     * Stored only; nothing here animates.
     */
    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }
}
