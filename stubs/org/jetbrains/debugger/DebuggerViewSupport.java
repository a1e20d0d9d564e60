// Replacement of the script-debugger library: how a debugger's values, frames and sources are shown (front end).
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

/**
 * Every method here is abstract, so an implementer must define each one; the library's interface
 * gives defaults for most of them, such as isInLibraryContent answering false and
 * computeInlineDebuggerData answering UNSURE.
 */
public interface DebuggerViewSupport {
  Vm getVm();

  SourceInfo getSourceInfo(Script script, CallFrame frame);
  SourceInfo getSourceInfo(String functionName, String scriptUrl, int line, int column);
  SourceInfo getSourceInfo(String functionName, Script script, int line, int column);
  boolean isInLibraryContent(SourceInfo sourceInfo, Script script);

  XDebuggerEvaluator createFrameEvaluator(CallFrameView frame);

  void computeObjectPresentation(ObjectValue value, Variable variable, VariableContext context, XValueNode node, Icon icon);
  void computeArrayPresentation(Value value, Variable variable, VariableContext context, XValueNode node, Icon icon);
  /** Adds properties of its own to an object's children; null when it adds none. */
  Promise<?> computeAdditionalObjectProperties(ObjectValue value, Variable variable, VariableContext context, XCompositeNode node);

  Promise<MemberFilter> getMemberFilter(VariableContext context);
  Value transformErrorOnGetUsedReferenceValue(Value value, String error);

  ThreeState computeInlineDebuggerData(String name, Variable variable, VariableContext context, XInlineDebuggerDataCallback callback);
  boolean canNavigateToSource(Variable variable, VariableContext context);
  void computeSourcePosition(String name, Value value, Variable variable, VariableContext context, XNavigatable navigatable);
}
