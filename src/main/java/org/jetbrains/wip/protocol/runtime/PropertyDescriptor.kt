/*
 * Describes one property of a remote object: its name, a value or get/set accessors, and its
 * flags.
 */
package org.jetbrains.wip.protocol.runtime

import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.jsonProtocol.Optional

@JsonType
interface PropertyDescriptor {
  fun name(): String
  @Optional
  val value: RemoteObjectValue?
  @Optional
  val writable: Boolean
  /**
   * Backticks quote get and set, which Kotlin also uses as accessor keywords.
   */
  @Optional
  val `get`: RemoteObjectValue?
  @Optional
  val `set`: RemoteObjectValue?
  val configurable: Boolean
  val enumerable: Boolean
  @Optional
  val wasThrown: Boolean
  @Optional
  val isOwn: Boolean
  @Optional
  val symbol: RemoteObjectValue?
}
