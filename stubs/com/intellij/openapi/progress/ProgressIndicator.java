// Stand-in for the IDE host platform's ProgressIndicator.
package com.intellij.openapi.progress;

public interface ProgressIndicator {
  void checkCanceled();
  boolean isCanceled();
  void cancel();
  void setText(String text);
  void setFraction(double fraction);
  void setIndeterminate(boolean indeterminate);
}
