package org.jetbrains.wip.protocol.runtime

/**
 * Primitive value which can not be JSON-stringified.
 */
enum class UnserializableValue(private val protocolValue: String) {
  INFINITY("Infinity"), NAN("NaN"), NEGATIVE_INFINITY("-Infinity"), NEGATIVE_0("-0"), NO_ENUM_CONST("");

  /**
   * Prints the protocol text, e.g. NEGATIVE_INFINITY gives "-Infinity", not the constant name.
   */
  override fun toString(): String = protocolValue
}
