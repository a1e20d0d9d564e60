/*
 * Describes one internal property by name, with a value that may be absent.
 */
package org.jetbrains.wip.protocol.runtime

import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.jsonProtocol.Optional

@JsonType
interface InternalPropertyDescriptor {
  fun name(): String

  @Optional
  val value: RemoteObjectValue?
}
