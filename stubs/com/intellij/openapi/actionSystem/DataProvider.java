// Stand-in for the IDE host platform's DataProvider.
package com.intellij.openapi.actionSystem;

public interface DataProvider {
  Object getData(String dataId);
}
