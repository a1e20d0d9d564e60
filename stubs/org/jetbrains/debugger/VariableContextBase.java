// Replacement of the script-debugger library: the context a variable is shown in (front end).
package org.jetbrains.debugger;

import org.jetbrains.concurrency.Promise;

public abstract class VariableContextBase implements VariableContext {
  @Override public String getName() { return null; }
  @Override public VariableContext getParent() { return null; }
  @Override public boolean watchableAsEvaluationExpression() { return true; }
  @Override public Promise<MemberFilter> getMemberFilter() { return getViewSupport().getMemberFilter(this); }
  @Override public Scope getScope() { return null; }
}
