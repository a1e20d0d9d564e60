// Stand-in for the IDE host platform's SkipEmptySerializationFilter.
package com.intellij.util.xmlb;

public class SkipEmptySerializationFilter implements SerializationFilter {
  @Override public boolean accepts(String propertyName, Object value) { return value != null && !"".equals(value) && !Boolean.FALSE.equals(value); }
}
