// Stand-in for the IDE host platform's Navigatable.
package com.intellij.pom;

public interface Navigatable {
  void navigate(boolean requestFocus);
  boolean canNavigate();
  boolean canNavigateToSource();
}
