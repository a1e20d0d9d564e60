/*
 * Gives browser window objects in the debugger's variable view a one-line summary of chosen
 * properties. For an object whose class name is Window, it builds a JavaScript array literal that
 * reads each listed property off this. It evaluates that literal with this bound to the object,
 * then reads the result array's elements and writes "name: value" pairs into the node's
 * presentation.
 */
package com.jetbrains.debugger.wip

import com.intellij.javascript.debugger.JavaScriptDebugProcess
import com.intellij.javascript.debugger.JavaScriptDebuggerViewSupport
import com.intellij.xdebugger.frame.XValueNode
import org.jetbrains.debugger.ValueModifierUtil
import org.jetbrains.debugger.Variable
import org.jetbrains.debugger.VariableContext
import org.jetbrains.debugger.values.ObjectValue
import java.util.Collections
import javax.swing.Icon

private class BrowserJavaScriptDebuggerViewSupport(process: JavaScriptDebugProcess<*>) : JavaScriptDebuggerViewSupport(process) {
  override fun computeObjectSpecificPresentation(objectValue: ObjectValue,
                                                 variable: Variable,
                                                 context: VariableContext,
                                                 node: XValueNode,
                                                 icon: Icon,
                                                 propertiesToShow: List<String>): Boolean {
    // Any other class name returns false, and this method leaves the node untouched.
    if ("Window" != objectValue.className) {
      return false
    }

    // Evaluates an array literal holding the requested properties of the window object
    val builder = StringBuilder()
    builder.append("[")
    for (name in propertiesToShow) {
      if (name !== propertiesToShow.get(0)) {
        builder.append(", ")
      }

      builder.append("this")
      ValueModifierUtil.appendUnquotedName(builder, name)
    }
    builder.append("]")
    // The map binds the name this in the expression to the inspected window object.
    context.evaluateContext.evaluate(builder.toString(), Collections.singletonMap("this", objectValue), false)
        .onSuccess(node) {
          val properties = (it.value as ObjectValue).properties
          properties.onSuccess(node) { values ->
            // Array elements follow the order of propertiesToShow
            val text = propertiesToShow.indices.joinToString { i -> "${propertiesToShow[i]}: ${values.getOrNull(i)?.value?.valueString}" }
            node.setPresentation(icon, objectValue.valueString, text, true)
          }
        }
    // Returns true at once; the presentation is set later, and only if both asynchronous steps
    // succeed.
    return true
  }
}
