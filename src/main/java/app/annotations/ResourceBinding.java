/*
 * Annotation that marks a parameter, local variable or field with the resource bundle it belongs
 * to. resourceBundle has no default, so every use must supply it.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 资源绑定注解
 * 用于标注方法参数/局部变量/字段对应的资源包
 */
@Documented
@Target({ElementType.PARAMETER, ElementType.LOCAL_VARIABLE, ElementType.FIELD})
@Retention(RetentionPolicy.CLASS) // 保留在class文件中，运行时不可见
public @interface ResourceBinding {
    String resourceBundle();
}
