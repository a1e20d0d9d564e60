// Stand-in for the IDE host platform's Configurable.
package com.intellij.openapi.options;

public interface Configurable extends UnnamedConfigurable {
  String getDisplayName();
  default String getHelpTopic() { return null; }
}
