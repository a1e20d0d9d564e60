// Stand-in for the IDE host platform's SkipEmptySerializationFilter.
package com.intellij.util.xmlb;

import com.intellij.util.ThreeState;
import java.beans.PropertyDescriptor;

/** Leaves out null, empty and false values, unless the subclass decides. */
public class SkipEmptySerializationFilter implements SerializationFilter {
  protected ThreeState accepts(String name, Object beanValue) { return ThreeState.UNSURE; }

  @Override public final boolean accepts(PropertyDescriptor property, Object bean) {
    Object value;
    try { value = property.getReadMethod().invoke(bean); }
    catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
    ThreeState decision = value == null ? ThreeState.UNSURE : accepts(property.getName(), value);
    if (decision != ThreeState.UNSURE) return decision.toBoolean();
    return value != null && !"".equals(value) && !Boolean.FALSE.equals(value);
  }
}
