/*
 * Provides one unstarted ObjectAnimator that fades a view's alpha from a chosen start value up to
 * 1, which is fully opaque. The default start of 0 makes it a fade-in from invisible.
 */
package app.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class AlphaAnimator implements AnimatorProvider {
    public static final float DEFAULT_START_ALPHA = 0f;
    public final float startAlpha; // 透明度动画起始值

    // 默认构造方法，使用DEFAULT_START_ALPHA
    public AlphaAnimator() {
        this(DEFAULT_START_ALPHA);
    }

    // 带参数的构造方法，用于自定义动画参数
    public AlphaAnimator(float startAlpha) {
        this.startAlpha = startAlpha;
    }

    @Override
    public Animator[] createAnimators(View view) {
        float endAlpha = 1f;
        return new Animator[] {
                ObjectAnimator.ofFloat(view, "alpha", startAlpha, endAlpha)
        };
    }
}
