// Stand-in for the IDE host platform's xmlb SerializationFilter.
package com.intellij.util.xmlb;

import java.beans.PropertyDescriptor;

public interface SerializationFilter {
  boolean accepts(PropertyDescriptor property, Object bean);
}
