// Stand-in for the IDE host platform's Disposable.
package com.intellij.openapi;

public interface Disposable {
  void dispose();
}
