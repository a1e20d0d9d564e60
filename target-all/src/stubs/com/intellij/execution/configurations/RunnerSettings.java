// Stand-in for the IDE host platform's RunnerSettings.
package com.intellij.execution.configurations;

import org.jdom.Element;

public interface RunnerSettings {
  default void readExternal(Element element) { }
  default void writeExternal(Element element) { }
}
