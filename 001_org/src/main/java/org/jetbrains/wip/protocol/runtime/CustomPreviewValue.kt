package org.jetbrains.wip.protocol.runtime

import org.jetbrains.jsonProtocol.JsonType

@JsonType
interface CustomPreviewValue {
  fun header(): String

  fun hasBody(): Boolean
}
