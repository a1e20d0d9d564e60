/*
 * Describes a custom preview by its header, a flag saying whether it has a body, and the ids of
 * related remote objects.
 */
package org.jetbrains.wip.protocol.runtime

import org.jetbrains.jsonProtocol.JsonType

@JsonType
interface CustomPreviewValue {
  fun header(): String

  val hasBody: Boolean
  fun bindRemoteObjectFunctionId(): String
  val configObjectId: String?
  fun formatterObjectId(): String
}
