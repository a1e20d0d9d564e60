// Stand-in for the IDE host platform's xmlb SkipEmptySerializationFilter.
package com.intellij.util.xmlb;

import com.intellij.util.ThreeState;
import java.beans.PropertyDescriptor;
import java.util.Map;

/** Leaves out null, empty strings and empty maps, unless the subclass decides. */
public class SkipEmptySerializationFilter implements SerializationFilter {
  protected ThreeState accepts(String name, Object beanValue) { return ThreeState.UNSURE; }

  @Override public final boolean accepts(PropertyDescriptor property, Object bean) {
    Object value = XmlSerializer.read(property, bean);
    ThreeState decision = value == null ? ThreeState.UNSURE : accepts(property.getName(), value);
    if (decision != ThreeState.UNSURE) return decision.toBoolean();
    return value != null && !"".equals(value) && !(value instanceof Map && ((Map<?, ?>)value).isEmpty());
  }
}
