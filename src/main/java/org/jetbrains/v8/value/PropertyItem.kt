package org.jetbrains.v8.value

import org.jetbrains.v8.protocol.SomeRef

/**
 * A named reference to a value; valueObject may carry the value's display data.
 */
class PropertyItem(val name: String, val valueObject: SomeRef) {
  /**
   * Read from valueObject on every access rather than stored.
   */
  val ref: Int
    get() = valueObject.ref()
}
