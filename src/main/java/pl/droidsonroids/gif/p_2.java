package pl.droidsonroids.gif;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A {@link Drawable.Callback} that forwards invalidate, schedule and unschedule calls
 * to multiple weakly referenced {@link Drawable.Callback}s.
 */
public class p_2 implements Drawable.Callback {
    public final CopyOnWriteArrayList<a_2> a = new CopyOnWriteArrayList<>();
    // when set, View targets are invalidated as a whole instead of per drawable
    public final boolean b;

    public p_2() {
        this(false);
    }

    public p_2(boolean invalidateViews) {
        this.b = invalidateViews;
    }

    public void a(Drawable.Callback callback) {
        for (int i = 0; i < a.size(); i++) {
            final a_2 weakCallback = a.get(i);
            final Drawable.Callback targetCallback = weakCallback.get();
            if (targetCallback == null) {
                a.remove(weakCallback);
                i--;
            }
        }
        a.addIfAbsent(new a_2(callback));
    }

    public void b(final Drawable.Callback callback) {
        for (int i = 0; i < a.size(); i++) {
            final a_2 weakCallback = a.get(i);
            final Drawable.Callback targetCallback = weakCallback.get();
            if (targetCallback == null || targetCallback == callback) { //targetCallback == callback removes current callback and callbacks that became null
                a.remove(weakCallback);
                i--;
            }
        }
    }

    @Override
    public void invalidateDrawable(@NonNull final Drawable drawable) {
        for (int i = 0; i < a.size(); i++) {
            final a_2 weakCallback = a.get(i);
            final Drawable.Callback targetCallback = weakCallback.get();
            if (targetCallback != null) {
                if (b && (targetCallback instanceof View)) {
                    ((View) targetCallback).invalidate();
                } else {
                    targetCallback.invalidateDrawable(drawable);
                }
            } else {
                a.remove(weakCallback);
                i--;
            }
        }
    }

    @Override
    public void scheduleDrawable(@NonNull final Drawable drawable, @NonNull final Runnable runnable, final long when) {
        for (int i = 0; i < a.size(); i++) {
            final a_2 weakCallback = a.get(i);
            final Drawable.Callback targetCallback = weakCallback.get();
            if (targetCallback != null) {
                targetCallback.scheduleDrawable(drawable, runnable, when);
            } else {
                a.remove(weakCallback);
                i--;
            }
        }
    }

    @Override
    public void unscheduleDrawable(@NonNull final Drawable drawable, @NonNull final Runnable runnable) {
        for (int i = 0; i < a.size(); i++) {
            final a_2 weakCallback = a.get(i);
            final Drawable.Callback targetCallback = weakCallback.get();
            if (targetCallback != null) {
                targetCallback.unscheduleDrawable(drawable, runnable);
            } else {
                a.remove(weakCallback);
                i--;
            }
        }
    }

    public static final class a_2 extends WeakReference<Drawable.Callback> {
        public a_2(final Drawable.Callback referent) {
            super(referent);
        }

        @Override
        public int hashCode() {
            final Drawable.Callback callback = get();
            return callback != null ? callback.hashCode() : 0;
        }

        @Override
        public boolean equals(final Object o) {
            return this == o || !(o == null || this.getClass() != o.getClass()) && this.get() == ((a_2) o).get();
        }
    }
}
