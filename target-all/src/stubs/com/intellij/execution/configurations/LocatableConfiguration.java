// Stand-in for the IDE host platform's LocatableConfiguration.
package com.intellij.execution.configurations;

public interface LocatableConfiguration extends RunConfiguration {
  boolean isGeneratedName();
  String suggestedName();
}
