// Replacement of the script-debugger library: a result handler that runs only while its suspend context is current.
package org.jetbrains.debugger

import com.intellij.util.Consumer
import org.jetbrains.debugger.values.VmAwareValueManager

abstract class ContextDependentAsyncResultConsumer<T>(private val context: SuspendContext<*>) : Consumer<T> {
  final override fun consume(result: T) {
    val vm = (context.valueManager as VmAwareValueManager<*>).vm
    if (vm.attachStateManager.isAttached() && vm.suspendContextManager.context === context) {
      consume(result, vm)
    }
  }

  protected abstract fun consume(result: T?, vm: Vm)
}
