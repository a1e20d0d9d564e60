// Replacement of the script-debugger library: the context a variable is shown in (front end).
package org.jetbrains.debugger;

import org.jetbrains.concurrency.Promise;

public interface VariableContext {
  EvaluateContext getEvaluateContext();

  /** The variable's name; null for a frame or a scope. */
  String getName();

  VariableContext getParent();

  boolean watchableAsEvaluationExpression();

  DebuggerViewSupport getViewSupport();

  Promise<MemberFilter> getMemberFilter();

  Scope getScope();
}
