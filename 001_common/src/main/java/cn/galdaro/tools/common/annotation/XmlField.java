/*
 * Field annotation kept at runtime that carries a name string, empty by default, and an ignore
 * flag, false by default.
 */
package cn.galdaro.tools.common.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * XmlField
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface XmlField {

    public String value() default "";

    public boolean ignore() default false;
}
