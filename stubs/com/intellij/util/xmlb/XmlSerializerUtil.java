// Stand-in for the IDE host platform's XmlSerializerUtil.
package com.intellij.util.xmlb;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class XmlSerializerUtil {
  /** Copies every non-static field of from into to (same class). */
  public static <T> void copyBean(T from, T to) {
    for (Class<?> c = from.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
      for (Field f : c.getDeclaredFields()) {
        if (Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) continue;
        try { f.setAccessible(true); f.set(to, f.get(from)); }
        catch (IllegalAccessException e) { throw new IllegalStateException(e); }
      }
    }
  }
}
