// Stand-in for the IDE host platform's DataContext.
package com.intellij.openapi.actionSystem;

public interface DataContext {
  DataContext EMPTY_CONTEXT = dataId -> null;
  Object getData(String dataId);
}
