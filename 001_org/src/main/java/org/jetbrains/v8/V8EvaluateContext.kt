package org.jetbrains.v8

import com.intellij.util.Function
import org.chromium.sdk.internal.v8native.protocol.input.ValueHandle
import org.jetbrains.concurrency.AsyncFunction
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.resolvedPromise
import org.jetbrains.debugger.EvaluateContextBase
import org.jetbrains.debugger.EvaluateResult
import org.jetbrains.debugger.values.Value
import org.jetbrains.debugger.values.ValueManager
import org.jetbrains.v8.protocol.Evaluate
import org.jetbrains.v8.protocol.EvaluateMessage
import org.jetbrains.v8.value.V8ValueManager

abstract class V8EvaluateContext(valueManager: V8ValueManager) : EvaluateContextBase<V8ValueManager>(valueManager) {
    override fun evaluate(expression: String, additionalContext: Map<String, Any>?, enableBreak: Boolean): Promise<EvaluateResult> {
        // An obsolete value manager rejects the call before anything is sent.
        if (valueManager.isObsolete) {
            return ValueManager.reject()
        }

        val vm = valueManager.vm
        // The two protocol variants name the context key differently: "additionalContext" here,
        // "additional_context" below.
        if (vm.hasJbDebuggerSupport) {
            val message = Evaluate(expression, frameIndex, enableBreak = enableBreak)
            writeAdditionalContext(additionalContext, message, "additionalContext")
            return vm.commandProcessor.send(message).then(AsyncFunction<org.jetbrains.v8.protocol.EvaluateResult, EvaluateResult> { evaluated ->
                valueManager.store(evaluated.objects)

                val descriptor = evaluated.result()
                // An objectId of -1 builds the value straight from the descriptor. Any other id is
                // resolved through the manager after the objects are stored.
                if (descriptor.objectId == -1) {
                    resolvedPromise(EvaluateResult(valueManager.createValue(descriptor)))
                } else {
                    valueManager.getOrLoadValue(descriptor.objectId).then(Function<Value?, EvaluateResult> {
                        // A descriptor named "wasThrown" sets the second EvaluateResult argument
                        // to true.
                        EvaluateResult(it!!, "wasThrown" == descriptor.name)
                    })
                }
            })
        } else {
            val message = EvaluateMessage(expression, frameIndex)
            writeAdditionalContext(additionalContext, message, "additional_context")
            return vm.commandProcessor.send(message).then(Function<ValueHandle, EvaluateResult> {
                EvaluateResult(valueManager.createValue(it))
            }
            )
        }
    }

    /**
     * Sent with every evaluate request in both protocol variants.
     */
    protected abstract val frameIndex: Int
}
