// Replacement of the script-debugger library: annotations that describe protocol types (documentation only).
package org.jetbrains.jsonProtocol

annotation class JsonType

annotation class JsonField(val allowAnyPrimitiveValue: Boolean = false)

annotation class Optional

annotation class JsonSubtypeCasting

annotation class ProtocolName(val name: String)

/** A protocol type read as a refinement of its base type. */
interface JsonSubtype<BASE> {
  val base: BASE
}
