/*
 * Shared helpers for the JavaScript debugger's value tree: presenting object nodes, finding source
 * context, reaching the owning debug process and hiding internal properties. getDebugProcess
 * expects the context's view support to be a JavaScriptDebuggerViewSupport, and the cast throws
 * for any other type.
 */
@file:JvmName("JavaScriptDebuggerViewSupportKt")

package com.jetbrains.javascript.debugger

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import com.intellij.xdebugger.XDebuggerUtil
import com.intellij.xdebugger.frame.XValueNode
import javax.swing.Icon
import org.jetbrains.debugger.CustomPropertiesValuePresentation
import org.jetbrains.debugger.Variable
import org.jetbrains.debugger.VariableContext
import org.jetbrains.debugger.VariableView
import org.jetbrains.debugger.values.ObjectValue

fun doSetObjectPresentation(node: XValueNode, properties: List<Variable>, objectValue: ObjectValue, icon: Icon) {
  // With no properties the standard object presentation is used; otherwise a custom presentation
  // shows the given properties and marks the node as having children.
  if (properties.isEmpty()) {
    VariableView.setObjectPresentation(objectValue, icon, node)
  }
  else {
    node.setPresentation(icon, CustomPropertiesValuePresentation(objectValue, properties), true)
  }
}

fun getContextElement(virtualFile: VirtualFile, offset: Int, project: Project): PsiElement? {
  return XDebuggerUtil.getInstance().findContextElement(virtualFile, offset, project, true)
}

fun getDebugProcess(context: VariableContext): JavaScriptDebugProcess<*> {
  return (context.viewSupport as JavaScriptDebuggerViewSupport).debugProcess
}

// hides the debugger's own helper properties
fun isVariableVisible(variable: Variable): Boolean {
  val name = variable.name
  // Matching is exact and case-sensitive, so any other name stays visible; the escaped dollar is a
  // literal part of the last name.
  return name != "_jb_debug_helper" && name != MARKED_OBJECTS_PROPERTY && name != "\$_JbV8DebuggerSupport"
}
