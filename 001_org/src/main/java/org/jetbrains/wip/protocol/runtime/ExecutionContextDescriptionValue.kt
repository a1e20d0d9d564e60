package org.jetbrains.wip.protocol.runtime

import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.jsonProtocol.Optional

@JsonType
interface ExecutionContextDescriptionValue {
  fun id(): Int

  /**
   * Optional but non-nullable; every other field here is required.
   */
  @Optional
  fun isPageContext(): Boolean

  fun origin(): String

  fun name(): String

  fun frameId(): String
}
