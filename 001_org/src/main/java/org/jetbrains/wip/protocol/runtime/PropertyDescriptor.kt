package org.jetbrains.wip.protocol.runtime

import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.jsonProtocol.Optional

@JsonType
interface PropertyDescriptor {
  fun name(): String
  /**
   * Optional object fields are nullable. Optional flags like writable are plain Booleans, so they
   * cannot report that they are absent.
   */
  @Optional
  fun value(): RemoteObjectValue?
  @Optional
  fun writable(): Boolean
  @Optional
  fun get(): RemoteObjectValue?
  @Optional
  fun set(): RemoteObjectValue?
  fun configurable(): Boolean
  fun enumerable(): Boolean
  @Optional
  fun wasThrown(): Boolean
  @Optional
  fun isOwn(): Boolean
  @Optional
  fun symbol(): RemoteObjectValue?
}
