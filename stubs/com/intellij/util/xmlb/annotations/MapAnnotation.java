// Stand-in for the IDE host platform's xmlb MapAnnotation.
package com.intellij.util.xmlb.annotations;

import java.lang.annotation.*;

/** The map property is written as one child element per entry. */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface MapAnnotation {
  boolean surroundWithTag() default true;
  boolean surroundKeyWithTag() default true;
  boolean surroundValueWithTag() default true;
}
