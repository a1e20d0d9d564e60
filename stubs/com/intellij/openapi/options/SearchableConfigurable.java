// Stand-in for the IDE host platform's SearchableConfigurable.
package com.intellij.openapi.options;

public interface SearchableConfigurable extends Configurable {
  String getId();
}
