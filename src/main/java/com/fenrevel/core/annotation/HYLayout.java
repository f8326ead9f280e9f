package com.fenrevel.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Read at runtime by HYUIAnnotationParser: the layout (HYLayout) or view (HYView) id. A subclass
 * of an annotated screen inherits its layout.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HYLayout {
    int value();
}
