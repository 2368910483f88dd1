package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 通用方法标签：标注方法的用途描述以及是否为纯函数
 */

@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface MethodTag {
    /**
     * 方法用途描述（例如"处理用户点击事件"）
     */
    String value() default "";

    /**
     * 方法是否为纯函数（无副作用，给定相同输入总是返回相同输出）
     */
    boolean pure() default false;
}
