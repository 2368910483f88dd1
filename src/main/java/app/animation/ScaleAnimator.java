/*
 * Provides two unstarted ObjectAnimators that grow a view's scaleX and scaleY from one shared
 * start value to 1, which is normal size. With the default of 0.5, the view starts at half size.
 * Both must be played together for the view to keep its proportions.
 */
package app.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 缩放动画类
 * 实现AnimatorProvider接口来创建缩放动画效果
 */
public class ScaleAnimator implements AnimatorProvider {
    // 默认动画值
    public static final float DEFAULT_START_SCALE = 0.5f;
    
    public final float startScale;  // 起始缩放值

    // 默认构造方法，使用DEFAULT_START_SCALE
    public ScaleAnimator() {
        this(DEFAULT_START_SCALE);
    }

    // 带参数的构造方法，用于自定义动画参数
    public ScaleAnimator(float startScale) {
        this.startScale = startScale;
    }

    /**
     * New animators are built on every call, so one provider can serve many views.
     */
    @Override
    public Animator[] createAnimators(View view) {
        // 第一个缩放动画：水平缩放
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(
            view, "scaleX", startScale, 1f  // 从起始值缩放至1
        );

        // 第二个缩放动画：垂直缩放
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(
            view, "scaleY", startScale, 1f  // 从起始值缩放至1
        );

        // 返回包含两个缩放动画的数组
        return new ObjectAnimator[] {
            scaleXAnimator,  // 水平缩放动画
            scaleYAnimator   // 垂直缩放动画
        };
    }
}
