package org.jetbrains.wip.protocol.debugger

import org.jetbrains.wip.protocol.runtime.RemoteObjectValue

/**
 * Information about the generator object.
 */
interface GeneratorObjectDetailsValue {
  /**
   * Generator function.
   */
  fun function(): RemoteObjectValue

  /**
   * Name of the generator function.
   */
  fun functionName(): String

  /**
   * Current location of the generator.
   */
  val location: LocationValue?

  /**
   * Current status of the generator.
   */
  fun status(): Status

  /**
   * Generated enum.
   */
  enum class Status {
    /**
     * Constants are in declaration order, so any use of ordinal() depends on this order.
     */
    RUNNING,
    SUSPENDED,
    CLOSED,
    NO_ENUM_CONST
  }
}
