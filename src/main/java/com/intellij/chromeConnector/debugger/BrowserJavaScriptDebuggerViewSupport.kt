/*
 * Renders a browser window object in the debugger by evaluating one array expression that reads
 * each requested property off it, then showing only the properties whose values are worth
 * displaying. Any object whose class name is not "Window" is left to the caller by returning
 * false. Evaluation and the later property fetch both run asynchronously through consumers tied to
 * the node, so the presentation is set after this method has already returned.
 */
package com.intellij.chromeConnector.debugger

import com.intellij.openapi.util.text.StringUtil
import com.intellij.xdebugger.frame.XValueNode
import com.jetbrains.javascript.debugger.JavaScriptDebugProcess
import com.jetbrains.javascript.debugger.JavaScriptDebuggerViewSupport
import com.jetbrains.javascript.debugger.doSetObjectPresentation
import java.util.ArrayList
import java.util.Collections
import javax.swing.Icon
import org.jetbrains.concurrency.ObsolescentConsumer
import org.jetbrains.debugger.EvaluateResult
import org.jetbrains.debugger.ValueModifierUtil
import org.jetbrains.debugger.Variable
import org.jetbrains.debugger.VariableContext
import org.jetbrains.debugger.VariableImpl
import org.jetbrains.debugger.values.ObjectValue
import org.jetbrains.debugger.values.ValueType

class BrowserJavaScriptDebuggerViewSupport(process: JavaScriptDebugProcess<*>) : JavaScriptDebuggerViewSupport(process) {
  override fun computeObjectSpecificPresentation(objectValue: ObjectValue, variable: Variable, context: VariableContext, node: XValueNode, icon: Icon, propertiesToShow: List<String>): Boolean {
    if ("Window" != objectValue.className) {
      return false
    }

    // Builds an array expression "[this.a, this.b, ...]" evaluated against the window object
    val stringBuilder = StringBuilder()
    stringBuilder.append("[")
    for (name in propertiesToShow) {
      // This compares references with the first list element, so no comma comes before that first
      // entry; an equal string at a later index that is the same instance would also skip its
      // comma.
      if (name !== propertiesToShow[0]) {
        stringBuilder.append(", ")
      }
      stringBuilder.append("this")
      ValueModifierUtil.appendUnquotedName(stringBuilder, name)
    }
    stringBuilder.append("]")

    // The map binds "this" to the window object, so each "this" term in the expression reads from
    // that window.
    val promise = context.evaluateContext.evaluate(stringBuilder.toString(), Collections.singletonMap("this", objectValue), false)
    promise.done(object : ObsolescentConsumer<EvaluateResult>(node) {
      override fun consume(it: EvaluateResult) {
        (it.value as ObjectValue).properties.done(object : ObsolescentConsumer<List<Variable>>(node) {
          override fun consume(it: List<Variable>) {
            val properties = ArrayList<Variable>(propertiesToShow.size)
            // This relies on the result array's elements arriving in the same order as
            // propertiesToShow, so element i holds the value for name i.
            for (i in 0..propertiesToShow.size - 1) {
              val name = propertiesToShow[i]
              val value = it[i].value
              // Missing or undefined values are dropped, so absent window properties never appear.
              if (value == null || value.type == ValueType.UNDEFINED) {
                continue
              }

              // A "name" property that holds an empty string is also hidden.
              if (value.type == ValueType.STRING && name == "name" && StringUtil.isEmpty(value.valueString)) {
                continue
              }

              properties.add(VariableImpl(name, value))
            }

            // Only the properties that passed the filters are shown.
            doSetObjectPresentation(node, properties, objectValue, icon)
          }
        })
      }
    })
    // Returning true tells the caller the presentation is handled, even though it is filled in
    // later.
    return true
  }
}
