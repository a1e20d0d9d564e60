// Stand-in for the IDE host platform's ObjectUtils.
package com.intellij.util;

import com.intellij.openapi.util.Condition;

public class ObjectUtils {
  public static <T> T chooseNotNull(T a, T b) { return a != null ? a : b; }
  public static <T> T notNull(T value, T defaultValue) { return value != null ? value : defaultValue; }
  public static <T> T nullizeByCondition(T value, Condition<? super T> condition) { return condition.value(value) ? null : value; }
  @SuppressWarnings("unchecked") public static <T> T tryCast(Object o, Class<T> c) { return c.isInstance(o) ? (T)o : null; }
}
