// Stand-in for the IDE host platform's SerializationFilter.
package com.intellij.util.xmlb;

public interface SerializationFilter {
  boolean accepts(String propertyName, Object value);
}
