<<<<<<< HEAD
// Stand-in for the IDE host platform's Attribute.
=======
// Stand-in for the IDE host platform's xmlb Attribute annotation.
>>>>>>> h9
package com.intellij.util.xmlb.annotations;

import java.lang.annotation.*;

<<<<<<< HEAD
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
=======
/** The property is written as an attribute of the bean's element. */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
>>>>>>> h9
public @interface Attribute {
  String value() default "";
}
