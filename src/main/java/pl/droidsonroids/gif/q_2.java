package pl.droidsonroids.gif;

import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

public class q_2 implements TextureView.SurfaceTextureListener {

    public final GifTextureView.b_2 a;

    public q_2(final GifTextureView.b_2 renderer) {
        this.a = renderer;
    }

    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture surface, final int width, final int height) {
        Surface s = new Surface(surface);
        Canvas canvas = s.lockCanvas(null);
        a.a(canvas);
        s.unlockCanvasAndPost(canvas);
        s.release();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(final SurfaceTexture surface) {
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
