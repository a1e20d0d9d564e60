/*
 * Turns primitive debugger values into call arguments; refId is null because primitives have no
 * remote object id.
 */
package org.jetbrains.wip

import org.jetbrains.debugger.values.PrimitiveValue
import org.jetbrains.debugger.values.ValueType
import org.jetbrains.jsonProtocol.OutMessage
import org.jetbrains.wip.protocol.runtime.CallArgument

class WipPrimitiveValue(type: ValueType, valueString: String) : PrimitiveValue(type, valueString), SerializableValue {
  override val refId: String? = null

  override fun createCallArgumentParam() = when (type) {
    // Undefined is expressed by leaving the value field out entirely, unlike null, which writes an
    // explicit null.
    ValueType.UNDEFINED -> CallArgument()
    ValueType.NULL -> CallArgument(value = null)
    ValueType.STRING -> CallArgument(value = valueString)
    else -> {
      // other primitives are written as a raw JSON value
      val argument = CallArgument()
      OutMessage.prepareWriteRaw(argument, "value")
      OutMessage.doWriteRaw(argument, valueString!!)
      argument.close()
      argument
    }
  }
}
