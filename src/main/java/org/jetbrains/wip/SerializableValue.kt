package org.jetbrains.wip

import org.jetbrains.debugger.values.Value
import org.jetbrains.wip.protocol.runtime.CallArgument

/**
 * A value that can be passed back to the page as a call argument: by its remote object id, or by value.
 */
interface SerializableValue {
  /**
   * Null when the page holds no object for this value; such a value is sent by value instead.
   */
  val refId: String?

  fun createCallArgumentParam(): CallArgument
}

/**
 * Values built by other value managers carry no remote id and are sent by value.
 */
fun createCallArgument(value: Value): CallArgument = (value as? SerializableValue ?: WipPrimitiveValue(value.type, value.valueString!!)).createCallArgumentParam()
