package app.animation;

import android.animation.Animator;
import android.view.View;

/**
 * 动画提供者接口
 */
public interface AnimatorProvider {

    /**
     * 创建动画集合
     *
     * @param target 动画目标视图
     * @return 返回动画集合数组
     */
    Animator[] createAnimators(View target);
}
