/*
 * Evaluates an expression in the stack frame given by frameIndex and turns the VM's reply into an
 * EvaluateResult. The wire format depends on the VM. With hasJbDebuggerSupport, an Evaluate
 * message is sent, and its result can name a remote object that is loaded through the value
 * manager. Otherwise the older EvaluateMessage is used, and its ValueHandle becomes a value
 * directly. Both paths attach the caller's extra variables with writeAdditionalContext, only under
 * different argument names, and that function writes each entry through writeEvaluateContext.
 */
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
import com.google.gson.stream.JsonWriter
import org.jetbrains.debugger.values.ValueType
import org.jetbrains.jsonProtocol.OutMessage
import org.jetbrains.v8.value.JsTypeNames
import org.jetbrains.v8.value.V8PrimitiveValue

abstract class V8EvaluateContext(valueManager: V8ValueManager) : EvaluateContextBase<V8ValueManager>(valueManager) {
    override fun evaluate(expression: String, additionalContext: Map<String, Any?>?, enableBreak: Boolean): Promise<EvaluateResult> {
        // Once the value manager is obsolete, evaluation is rejected without sending anything to
        // the VM.
        if (valueManager.isObsolete) {
            return ValueManager.reject()
        }

        val vm = valueManager.vm
        if (vm.hasJbDebuggerSupport) {
            val message = Evaluate(expression, frameIndex, enableBreak = enableBreak)
            writeAdditionalContext(additionalContext, message, "additionalContext")
            return vm.commandProcessor.send(message).then(AsyncFunction<org.jetbrains.v8.protocol.EvaluateResult, EvaluateResult> { evaluated ->
                valueManager.store(evaluated.objects)

                // An objectId of -1 means the result is built directly from the descriptor; any
                // other id is loaded through getOrLoadValue after the reply's objects have been
                // stored.
                val descriptor = evaluated.result()
                if (descriptor.objectId == -1) {
                    resolvedPromise(EvaluateResult(valueManager.createValue(descriptor)))
                } else {
                    valueManager.getOrLoadValue(descriptor.objectId).then(Function<Value?, EvaluateResult> {
                        // A descriptor named "wasThrown" flags the result as thrown; the loaded
                        // value is asserted to be non-null.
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
     * Index of the stack frame the expression runs in, sent with both message formats.
     */
    protected abstract val frameIndex: Int
}

internal fun writeEvaluateContext(writer: JsonWriter, parameter: Any) {
  // A V8EvaluateContextValue writes its own fields and bypasses the type-based encoding below.
  if (parameter is V8EvaluateContextValue) {
    parameter.writeEvaluateContext(writer)
    return
  }

  // Any other parameter must be a Value, or the cast throws ClassCastException.
  val value = parameter as Value

  val type: String
  // Only null, undefined, boolean, number and string are encoded; any other type throws
  // IllegalArgumentException.
  when (value.type) {
    // Null and undefined are sent with a type only and no stringDescription.
    ValueType.NULL -> {
      writer.name("type").value(JsTypeNames.JSON_NULL_TYPE)
      return
    }
    ValueType.UNDEFINED -> {
      writer.name("type").value(JsTypeNames.JSON_UNDEFINED_TYPE)
      return
    }
    ValueType.BOOLEAN -> type = JsTypeNames.JSON_BOOLEAN_TYPE
    ValueType.NUMBER -> type = JsTypeNames.JSON_NUMBER_TYPE
    ValueType.STRING -> {
      if (parameter is V8PrimitiveValue) {
        // A V8PrimitiveValue string with a non-negative id is sent as a handle reference instead
        // of its text; a negative id falls through to the text form.
        if (parameter.id >= 0) {
          writer.name("handle").value(parameter.id)
          return
        }
      }

      type = JsTypeNames.JSON_STRING_TYPE
    }
    else -> throw IllegalArgumentException("Unsupported type " + value.type)
  }

  // Booleans, numbers and strings without a handle are sent as a type name plus their valueString.
  writer.name("type").value(type)
  writer.name("stringDescription").value(value.valueString)
}

internal fun writeAdditionalContext(additionalContext: Map<String, Any?>?, message: OutMessage, argName: String) {
  // A null or empty map writes nothing, so the message carries no argName key at all.
  if (additionalContext == null || additionalContext.isEmpty()) {
    return
  }

  val writer = message.writer
  writer.name(argName)
  writer.beginArray()
  for (entry in additionalContext.entries) {
    writer.beginObject()
    writer.name("name").value(entry.key)
    // A null map value fails the !! assertion with NullPointerException partway through writing
    // the array.
    writeEvaluateContext(writer, entry.value!!)
    writer.endObject()
  }
  writer.endArray()
}

/**
 * A value that can be passed to an evaluation as additional context: it writes its own reference.
 */
interface V8EvaluateContextValue {
  /**
   * Called inside the entry's JSON object after "name" has been written; it must write the rest of
   * that object's fields and not close it.
   */
  fun writeEvaluateContext(writer: JsonWriter)
}
