/*
 * Draws a single frame onto a TextureView when its surface first becomes available. The
 * SurfaceTexture is wrapped in a Surface, a canvas is locked, the canvas is handed to the stored
 * listener, and the frame is posted. Size changes and updates draw nothing.
 */
package pl.droidsonroids.gif;

import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

public class PlaceholderDrawingSurfaceTextureListener implements TextureView.SurfaceTextureListener {

    public final GifTextureView.b_2 placeholderDrawListener;

    public PlaceholderDrawingSurfaceTextureListener(final GifTextureView.b_2 placeholderDrawListener) {
        this.placeholderDrawListener = placeholderDrawListener;
    }

    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture surfaceTexture, final int width, final int height) {
        Surface surface = new Surface(surfaceTexture);
        Canvas canvas = surface.lockCanvas(null);
        placeholderDrawListener.a(canvas);
        // Posting must come before release, and release frees only this Surface wrapper, not the
        // SurfaceTexture the view owns.
        surface.unlockCanvasAndPost(canvas);
        surface.release();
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
