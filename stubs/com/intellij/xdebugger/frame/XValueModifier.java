// Stand-in for the IDE host platform's XValueModifier.
package com.intellij.xdebugger.frame;

public abstract class XValueModifier {
  public abstract void setValue(String expression, XModificationCallback callback);
  public String getInitialValueEditorText() { return null; }

  public interface XModificationCallback extends XValueCallback {
    void valueModified();
  }
}
