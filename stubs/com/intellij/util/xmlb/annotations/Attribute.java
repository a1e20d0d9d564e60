// Stand-in for the IDE host platform's xmlb Attribute annotation.
package com.intellij.util.xmlb.annotations;

import java.lang.annotation.*;

/** The property is written as an attribute of the bean's element. */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface Attribute {
  String value() default "";
}
