package com.jetbrains.javascript.debugger.actions

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.xdebugger.impl.ui.tree.actions.XCopyValueAction
import com.intellij.xdebugger.impl.ui.tree.actions.XFetchValueActionBase
import com.intellij.xdebugger.impl.ui.tree.nodes.XValueNodeImpl
import org.jetbrains.debugger.VariableView
import javax.swing.tree.TreePath

class CopyJsonAction : XCopyValueAction() {
  override fun isEnabled(event: AnActionEvent, node: Any): Boolean {
    val visible = node is XValueNodeImpl && node.valueContainer is VariableView
    event.presentation.isVisible = visible
    return visible
  }

  override fun addToCollector(paths: Array<TreePath>, node: Any, valueCollector: XFetchValueActionBase.ValueCollector) {
    if (node !is XValueNodeImpl) {
      return
    }

    // The slot is reserved before the asynchronous evaluation so the result lands in the right
    // position when it arrives.
    val i = valueCollector.acquire()
    val variableView = node.valueContainer as VariableView
    // The variable's expression (its name, or the path to a nested property) is spliced into the
    // expression as source text and evaluated in its own context, so the JSON is built by the
    // debuggee with two-space indentation.
    variableView.evaluateContext.evaluate("JSON.stringify(${variableView.evaluationExpression ?: variableView.name}, null, 2)").done {
      valueCollector.evaluationComplete(i, it.value.valueString!!)
    }
  }
}
