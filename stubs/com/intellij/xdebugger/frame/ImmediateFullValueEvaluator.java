// Stand-in for the IDE host platform's ImmediateFullValueEvaluator.
package com.intellij.xdebugger.frame;

public class ImmediateFullValueEvaluator extends XFullValueEvaluator {
  private final String fullValue;
  public ImmediateFullValueEvaluator(String fullValue) { this.fullValue = fullValue; }
  public ImmediateFullValueEvaluator(String linkText, String fullValue) { super(linkText); this.fullValue = fullValue; }
  @Override public void startEvaluation(XFullValueEvaluationCallback callback) { callback.evaluated(fullValue); }
}
