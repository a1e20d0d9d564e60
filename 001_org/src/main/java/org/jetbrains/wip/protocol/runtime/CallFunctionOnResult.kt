package org.jetbrains.wip.protocol.runtime

import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.jsonProtocol.Optional

@JsonType
interface CallFunctionOnResult {
  fun result(): RemoteObjectValue

  /**
   * Marked optional in the message, yet declared as a non-nullable Boolean.
   */
  @Optional
  fun wasThrown(): Boolean
}
