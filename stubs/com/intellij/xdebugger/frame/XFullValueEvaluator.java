// Stand-in for the IDE host platform's XFullValueEvaluator.
package com.intellij.xdebugger.frame;

public abstract class XFullValueEvaluator {
  private final String linkText;
  protected XFullValueEvaluator() { this("Load"); }
  protected XFullValueEvaluator(int actualLength) { this("Load (" + actualLength + " chars)"); }
  protected XFullValueEvaluator(String linkText) { this.linkText = linkText; }
  public String getLinkText() { return linkText; }
  public abstract void startEvaluation(XFullValueEvaluationCallback callback);

  public interface XFullValueEvaluationCallback extends XValueCallback {
    void evaluated(String fullValue);
  }
}
