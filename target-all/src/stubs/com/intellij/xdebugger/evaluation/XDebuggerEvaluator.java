// Stand-in for the IDE host platform's XDebuggerEvaluator.
package com.intellij.xdebugger.evaluation;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.xdebugger.XSourcePosition;
import com.intellij.xdebugger.frame.XValue;

public abstract class XDebuggerEvaluator {
  public abstract void evaluate(String expression, XEvaluationCallback callback, XSourcePosition expressionPosition);

  public ExpressionInfo getExpressionInfoAtOffset(Project project, Document document, int offset, boolean sideEffectsAllowed) {
    TextRange range = getExpressionRangeAtOffset(project, document, offset, sideEffectsAllowed);
    return range == null ? null : new ExpressionInfo(range);
  }
  public TextRange getExpressionRangeAtOffset(Project project, Document document, int offset, boolean sideEffectsAllowed) { return null; }
  public boolean isCodeFragmentEvaluationSupported() { return true; }

  public interface XEvaluationCallback {
    void evaluated(XValue result);
    void errorOccurred(String errorMessage);
  }
}
