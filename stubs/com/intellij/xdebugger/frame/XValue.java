// Stand-in for the IDE host platform's XValue.
package com.intellij.xdebugger.frame;

import com.intellij.util.ThreeState;
import com.intellij.xdebugger.evaluation.XDebuggerEvaluator;

public abstract class XValue extends XValueContainer {
  public abstract void computePresentation(XValueNode node, XValuePlace place);
  public XValueModifier getModifier() { return null; }
  public String getEvaluationExpression() { return null; }
  /**
   * Resolves to null even when getEvaluationExpression has text; the platform builds the
   * expression from that text.
   */
  public org.jetbrains.concurrency.Promise<XExpressionText> calculateEvaluationExpression() { return org.jetbrains.concurrency.Promise.resolve(null); }
  public boolean canNavigateToSource() { return false; }
  public void computeSourcePosition(XNavigatable navigatable) { navigatable.setSourcePosition(null); }
  public boolean canNavigateToTypeSource() { return false; }
  public void computeTypeSourcePosition(XNavigatable navigatable) { navigatable.setSourcePosition(null); }
  public ThreeState computeInlineDebuggerData(XInlineDebuggerDataCallback callback) { return ThreeState.UNSURE; }
  public XReferrersProvider getReferrersProvider() { return null; }

  /** An expression's text, for the copy/evaluate actions. */
  public static final class XExpressionText {
    private final String text;
    public XExpressionText(String text) { this.text = text; }
    public String getText() { return text; }
  }
  public abstract static class XReferrersProvider {
    public abstract XValue getReferringObjectsValue();
  }
}
