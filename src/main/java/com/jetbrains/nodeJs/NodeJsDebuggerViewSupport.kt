/*
 * Customizes how the Node.js debugger's variables view shows Buffer objects and passes every other
 * object to the base JavaScript support. Both overrides first fetch the buffer's length
 * asynchronously through getLength, which scans the object's properties. The presentation override
 * sets a "Buffer[n]" label once the length arrives. The children override lists the indexed
 * elements directly when there are at most 100 of them, and otherwise adds lazily expanded groups.
 */
package com.jetbrains.nodeJs

import com.intellij.util.Function
import com.intellij.xdebugger.frame.XCompositeNode
import com.intellij.xdebugger.frame.XValueChildrenList
import com.intellij.xdebugger.frame.XValueNode
import com.jetbrains.javascript.debugger.JavaScriptDebugProcess
import com.jetbrains.javascript.debugger.JavaScriptDebuggerViewSupport
import javax.swing.Icon
import org.jetbrains.concurrency.ObsolescentConsumer
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.ValueNodeAsyncFunction
import org.jetbrains.concurrency.resolvedPromise
import org.jetbrains.debugger.LazyVariablesGroup
import org.jetbrains.debugger.Variable
import org.jetbrains.debugger.VariableContext
import org.jetbrains.debugger.VariableView
import org.jetbrains.debugger.createVariablesList
import org.jetbrains.debugger.values.ObjectValue
import org.jetbrains.debugger.values.ValueType

class NodeJsDebuggerViewSupport(process: JavaScriptDebugProcess<*>) : JavaScriptDebuggerViewSupport(process) {
  override fun computeObjectSpecificPresentation(objectValue: ObjectValue, variable: Variable, context: VariableContext, node: XValueNode, icon: Icon, propertiesToShow: List<String>): Boolean {
    // show a compact "Buffer[length]" presentation (not for __proto__)
    if (variable.name != "__proto__" && "Buffer" == objectValue.className) {
      getLength(objectValue).done(object : ObsolescentConsumer<String>(node) {
        override fun consume(it: String) {
          node.setPresentation(icon, null as String?, "Buffer[" + it + "]", true)
        }
      })
      // Returns true at once, before the length has resolved; the label is set later by the
      // consumer above.
      return true
    }
    return false
  }

  override fun computeAdditionalObjectProperties(value: ObjectValue, variable: Variable, context: VariableContext, node: XCompositeNode): Promise<*>? {
    if ("Buffer" == value.className && variable.name != "__proto__") {
      return getLength(value).then(object : ValueNodeAsyncFunction<String, Any?>(node) {
        @Suppress("UNCHECKED_CAST")
        override fun `fun`(it: String): Promise<Any?> {
          // Throws NumberFormatException if the length string is not an integer; the "0" fallback
          // yields no children.
          val length = Integer.parseInt(it)
          val bucketThreshold = 100
          // For example, a length of 100 lists its elements directly, while a length of 101 takes
          // the grouped branch.
          if (length <= bucketThreshold) {
            return value.getIndexedProperties(0, length, bucketThreshold, object : VariableView.ObsolescentIndexedVariablesConsumer(node) {
              override fun consumeVariables(variables: List<Variable>) {
                node.addChildren(createVariablesList(variables, context), false)
              }

              // Only the direct list of variables is handled here, so any reported ranges throw.
              override fun consumeRanges(ranges: IntArray) {
                throw IllegalStateException()
              }
            }, ValueType.NUMBER) as Promise<Any?>
          } else {
            // The groups are added to the node at once, so the promise below resolves immediately
            // with nothing left to await.
            val groups = LazyVariablesGroup.computeNotSparseGroups(value, context, 0, length, bucketThreshold)
            node.addChildren(XValueChildrenList.topGroups(groups), false)
            return resolvedPromise<Any?>()
          }
        }
      })
    }
    else {
      // Non-Buffer objects and __proto__ entries use the base behavior.
      return super.computeAdditionalObjectProperties(value, variable, context, node)
    }
  }

  // value string of the "length" property, "0" if there is none
  private fun getLength(value: ObjectValue): Promise<String> {
    return value.properties.then(Function<List<Variable>, String> { properties ->
        for (p in properties) {
          if (p.name == "length") {
            // The first property named length wins; the !! operators throw if its value or value
            // string is null.
            return@Function p.value!!.valueString!!
          }
        }
        return@Function "0"
    })
  }
}
