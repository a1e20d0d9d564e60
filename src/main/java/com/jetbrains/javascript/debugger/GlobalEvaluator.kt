/*
 * Prints evaluated values to the debug session console and, for object values, stores the
 * expression and object along with the console text range where the object was printed. A later
 * evaluation whose position falls inside one of those ranges returns the stored object directly
 * and skips asking the VM again. The evaluation context is read from the VM on each request.
 * Printing and lookup share the `values` list and synchronize on it.
 */
package com.jetbrains.javascript.debugger

import com.intellij.execution.ui.ConsoleViewContentType
import com.intellij.testFramework.LightVirtualFile
import com.intellij.xdebugger.XSourcePosition
import com.jetbrains.javascript.debugger.scripts.VmScriptFile
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.resolvedPromise
import org.jetbrains.debugger.DebuggerViewSupport
import org.jetbrains.debugger.EvaluateContext
import org.jetbrains.debugger.EvaluateResult
import org.jetbrains.debugger.VariableContextBase
import org.jetbrains.debugger.getObjectValueDescription
import org.jetbrains.debugger.values.ObjectValue
import org.jetbrains.debugger.values.Value

class GlobalEvaluator(private val viewSupport: DebuggerViewSupport) : ChromeEvaluator(object : VariableContextBase() {
  override fun getEvaluateContext(): EvaluateContext {
    val vm = viewSupport.vm
    // Throws when there is no VM, or the VM has no global context; the message names the VM and
    // its class to tell these cases apart.
    return vm?.evaluateContext ?: throw IllegalStateException("global evaluation context is null, vm ${vm}, vm class ${vm?.javaClass?.name}")
  }

  override fun watchableAsEvaluationExpression(): Boolean = false

  override fun getViewSupport(): DebuggerViewSupport {
    return viewSupport
  }
}) {
  // Each entry maps a console range to an (expression, object) pair; both writers and readers lock
  // this field.
  val values = SegmentList.SegmentListWithData<Pair<String, ObjectValue>>()

  fun printAndStoreValueToInspect(value: Value, expression: String?, contentType: ConsoleViewContentType) {
    val console = getDebugProcess(context).session.consoleView
    var valueAsString: String
    if (value is ObjectValue) {
      valueAsString = getObjectValueDescription(value)
      synchronized (this.values) {
        // Offsets are taken before printing, so a 15-character description printed into a console
        // of 120 characters is recorded as range 120 to 135.
        val startOffset = console.contentSize
        // With no expression, the printed description serves as the label.
        values.add(Pair(expression ?: valueAsString, value), startOffset, startOffset + valueAsString.length)
      }
    }
    else {
      // Primitive results are printed but not stored, so clicking them falls back to normal
      // evaluation.
      valueAsString = value.valueString!!
    }

    console.print(valueAsString, contentType)
  }

  override fun evaluate(expression: String, expressionPosition: XSourcePosition?): Promise<EvaluateResult> {
    // In-memory files other than VM scripts, such as console text, are resolved by offset first.
    if (expressionPosition != null && expressionPosition.file is LightVirtualFile && expressionPosition.file !is VmScriptFile) {
      val value = synchronized (values) {
        values.getValueByOffset(expressionPosition.offset)
      }
      if (value != null) {
        return resolvedPromise(EvaluateResult(value.second))
      }
    }
    return super.evaluate(expression, expressionPosition)
  }
}
