// Stand-in for the IDE host platform's MapAnnotation.
package com.intellij.util.xmlb.annotations;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface MapAnnotation {
  boolean surroundWithTag() default true;
  boolean surroundKeyWithTag() default true;
  boolean surroundValueWithTag() default true;
  String keyAttributeName() default "key";
  String valueAttributeName() default "value";
}
