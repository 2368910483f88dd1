/*
 * Fans Drawable.Callback events out to several targets, each held through a weak reference. The
 * targets are added with addView and removed with removeView. Every forwarding loop also prunes
 * references whose target has been garbage-collected. Equality on CallbackWeakReference compares
 * referents, so the same callback is never registered twice.
 */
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
public class MultiCallback implements Drawable.Callback {
    /**
     * Copy-on-write list: every add or remove copies the backing array, and get/size work on the
     * current snapshot.
     */
    public final CopyOnWriteArrayList<CallbackWeakReference> callbacks = new CopyOnWriteArrayList<>();
    // when set, View targets are invalidated as a whole instead of per drawable
    public final boolean useViewInvalidate;

    /**
     * Defaults to forwarding invalidateDrawable to each target rather than invalidating whole
     * Views.
     */
    public MultiCallback() {
        this(false);
    }

    public MultiCallback(boolean useViewInvalidate) {
        this.useViewInvalidate = useViewInvalidate;
    }

    public void addView(Drawable.Callback callback) {
        // Prunes cleared references before adding. After a remove, i-- makes the loop revisit the
        // slot that the next element shifted into. For example, with [A, cleared, B], at i=1 the
        // cleared entry is removed, i drops to 0, and the loop then checks B at 1.
        for (int i = 0; i < callbacks.size(); i++) {
            final CallbackWeakReference weakCallback = callbacks.get(i);
            final Drawable.Callback targetCallback = weakCallback.get();
            if (targetCallback == null) {
                callbacks.remove(weakCallback);
                i--;
            }
        }
        // addIfAbsent relies on CallbackWeakReference.equals, so registering the same callback a
        // second time leaves one entry.
        callbacks.addIfAbsent(new CallbackWeakReference(callback));
    }

    public void removeView(final Drawable.Callback callback) {
        for (int i = 0; i < callbacks.size(); i++) {
            final CallbackWeakReference weakCallback = callbacks.get(i);
            final Drawable.Callback targetCallback = weakCallback.get();
            if (targetCallback == null || targetCallback == callback) { //targetCallback == callback removes current callback and callbacks that became null
                callbacks.remove(weakCallback);
                i--;
            }
        }
    }

    @Override
    public void invalidateDrawable(@NonNull final Drawable drawable) {
        for (int i = 0; i < callbacks.size(); i++) {
            final CallbackWeakReference weakCallback = callbacks.get(i);
            final Drawable.Callback targetCallback = weakCallback.get();
            if (targetCallback != null) {
                // With useViewInvalidate set, a View target is redrawn as a whole instead of
                // receiving invalidateDrawable.
                if (useViewInvalidate && (targetCallback instanceof View)) {
                    ((View) targetCallback).invalidate();
                } else {
                    targetCallback.invalidateDrawable(drawable);
                }
            } else {
                callbacks.remove(weakCallback);
                i--;
            }
        }
    }

    @Override
    public void scheduleDrawable(@NonNull final Drawable drawable, @NonNull final Runnable runnable, final long when) {
        for (int i = 0; i < callbacks.size(); i++) {
            final CallbackWeakReference weakCallback = callbacks.get(i);
            final Drawable.Callback targetCallback = weakCallback.get();
            if (targetCallback != null) {
                targetCallback.scheduleDrawable(drawable, runnable, when);
            } else {
                callbacks.remove(weakCallback);
                i--;
            }
        }
    }

    @Override
    public void unscheduleDrawable(@NonNull final Drawable drawable, @NonNull final Runnable runnable) {
        for (int i = 0; i < callbacks.size(); i++) {
            final CallbackWeakReference weakCallback = callbacks.get(i);
            final Drawable.Callback targetCallback = weakCallback.get();
            if (targetCallback != null) {
                targetCallback.unscheduleDrawable(drawable, runnable);
            } else {
                callbacks.remove(weakCallback);
                i--;
            }
        }
    }

    /**
     * A weak reference whose equality and hash follow its referent, so that list lookups match by
     * target.
     */
    public static final class CallbackWeakReference extends WeakReference<Drawable.Callback> {
        public CallbackWeakReference(final Drawable.Callback referent) {
            super(referent);
        }

        @Override
        public int hashCode() {
            final Drawable.Callback callback = get();
            // The hash comes from the referent and becomes 0 once it is cleared, so it can change
            // after garbage collection.
            return callback != null ? callback.hashCode() : 0;
        }

        @Override
        public boolean equals(final Object o) {
            // Two references are equal when they are the same instance, or when they share a class
            // and point to the identical referent; two cleared references therefore compare equal.
            return this == o || !(o == null || this.getClass() != o.getClass()) && this.get() == ((CallbackWeakReference) o).get();
        }
    }
}
