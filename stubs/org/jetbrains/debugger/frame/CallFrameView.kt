// Replacement of the script-debugger library: a call frame as the debugger UI shows it (front end).
package org.jetbrains.debugger.frame

import com.intellij.icons.AllIcons
import com.intellij.ui.ColoredTextContainer
import com.intellij.ui.SimpleTextAttributes
import com.intellij.xdebugger.XSourcePosition
import com.intellij.xdebugger.evaluation.XDebuggerEvaluator
import com.intellij.xdebugger.frame.XCompositeNode
import com.intellij.xdebugger.frame.XStackFrame
import org.jetbrains.concurrency.Promise
import org.jetbrains.debugger.*

/** A frame: its source position, its scopes as children and an evaluator bound to it. */
open class CallFrameView @JvmOverloads constructor(val callFrame: CallFrame,
                                                   private val viewSupport: DebuggerViewSupport,
                                                   val script: Script? = null,
                                                   sourceInfo: SourceInfo? = null,
                                                   isInLibraryContent: Boolean? = null) : XStackFrame(), VariableContext {
  private val sourceInfo = sourceInfo ?: viewSupport.getSourceInfo(script, callFrame)
  private val isInLibraryContent: Boolean = isInLibraryContent ?: (this.sourceInfo != null && viewSupport.isInLibraryContent(this.sourceInfo, script))
  private val frameEvaluator by lazy { viewSupport.createFrameEvaluator(this) }

  override fun getEqualityObject(): Any = callFrame.equalityObject

  override fun computeChildren(node: XCompositeNode) {
    node.setAlreadySorted(true)
    createAndAddScopeList(node, callFrame.variableScopes, this, callFrame)
  }

  override fun getEvaluateContext(): EvaluateContext = callFrame.evaluateContext

  override fun getName(): String? = null

  override fun getParent(): VariableContext? = null

  override fun watchableAsEvaluationExpression(): Boolean = true

  override fun getViewSupport(): DebuggerViewSupport = viewSupport

  override fun getMemberFilter(): Promise<MemberFilter> = viewSupport.getMemberFilter(this)

  /** The member filter of one of this frame's scopes (a scope group asks the same). */
  fun getMemberFilter(frameScope: Scope): Promise<MemberFilter> = viewSupport.getMemberFilter(object : VariableContextBase() {
    override fun getEvaluateContext(): EvaluateContext = this@CallFrameView.evaluateContext

    override fun getParent(): VariableContext = this@CallFrameView

    override fun getViewSupport(): DebuggerViewSupport = this@CallFrameView.viewSupport

    override fun getScope(): Scope = frameScope
  })

  override fun getScope(): Scope? = null

  override fun getEvaluator(): XDebuggerEvaluator = frameEvaluator

  override fun getSourcePosition(): XSourcePosition? = sourceInfo

  override fun customizePresentation(component: ColoredTextContainer) {
    if (sourceInfo == null) {
      val scriptName = if (script == null) "unknown" else script.url.trimParameters().toDecodedForm()
      val line = callFrame.line
      component.append(if (line == -1) scriptName else "$scriptName:${line + 1}", SimpleTextAttributes.ERROR_ATTRIBUTES)
      return
    }

    val fileName = sourceInfo.file.name
    val line = sourceInfo.line + 1
    val textAttributes = if (isInLibraryContent || callFrame.isFromAsyncStack) SimpleTextAttributes.GRAY_ATTRIBUTES else SimpleTextAttributes.REGULAR_ATTRIBUTES
    val functionName = sourceInfo.functionName
    if (functionName == null || (functionName.isEmpty() && callFrame.hasOnlyGlobalScope)) {
      component.append(if (fileName.isEmpty()) "anonymous:$line" else "$fileName:$line", textAttributes)
    }
    else {
      component.append(if (functionName.isEmpty()) "anonymous" else functionName, textAttributes)
      component.append(", $fileName:$line", textAttributes)
    }
    component.setIcon(AllIcons.Debugger.CommandLine)
  }
}
