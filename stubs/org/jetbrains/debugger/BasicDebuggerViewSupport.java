// Replacement of the script-debugger library: the plain way to show a debugger's values (front end).
package org.jetbrains.debugger;

import com.intellij.util.ThreeState;
import com.intellij.xdebugger.evaluation.XDebuggerEvaluator;
import com.intellij.xdebugger.frame.XCompositeNode;
import com.intellij.xdebugger.frame.XInlineDebuggerDataCallback;
import com.intellij.xdebugger.frame.XNavigatable;
import com.intellij.xdebugger.frame.XValueNode;
import org.jetbrains.concurrency.Promise;
import org.jetbrains.debugger.frame.CallFrameView;
import org.jetbrains.debugger.values.ObjectValue;
import org.jetbrains.debugger.values.Value;
import javax.swing.Icon;

/** It is also the default member filter: every readable member is shown. */
public class BasicDebuggerViewSupport implements DebuggerViewSupport, MemberFilter {
  protected final Promise<MemberFilter> defaultMemberFilterPromise = Promise.resolve(this);

  @Override public Vm getVm() { return null; }
  @Override public SourceInfo getSourceInfo(Script script, CallFrame frame) { return null; }
  @Override public SourceInfo getSourceInfo(String functionName, String scriptUrl, int line, int column) { return null; }
  @Override public SourceInfo getSourceInfo(String functionName, Script script, int line, int column) { return null; }
  @Override public boolean isInLibraryContent(SourceInfo sourceInfo, Script script) { return false; }
  @Override public XDebuggerEvaluator createFrameEvaluator(CallFrameView frame) { return new PromiseDebuggerEvaluator(frame); }
  @Override public void computeObjectPresentation(ObjectValue value, Variable variable, VariableContext context, XValueNode node, Icon icon) {
    VariableView.Companion.setObjectPresentation(value, icon, node);
  }
  @Override public void computeArrayPresentation(Value value, Variable variable, VariableContext context, XValueNode node, Icon icon) {
    VariableView.Companion.setArrayPresentation(value, context, icon, node);
  }
  @Override public Promise<?> computeAdditionalObjectProperties(ObjectValue value, Variable variable, VariableContext context, XCompositeNode node) { return null; }
  @Override public Promise<MemberFilter> getMemberFilter(VariableContext context) { return defaultMemberFilterPromise; }
  @Override public Value transformErrorOnGetUsedReferenceValue(Value value, String error) { return value; }
  @Override public ThreeState computeInlineDebuggerData(String name, Variable variable, VariableContext context, XInlineDebuggerDataCallback callback) { return ThreeState.UNSURE; }
  @Override public boolean canNavigateToSource(Variable variable, VariableContext context) { return false; }
  @Override public void computeSourcePosition(String name, Value value, Variable variable, VariableContext context, XNavigatable navigatable) { navigatable.setSourcePosition(null); }
}
