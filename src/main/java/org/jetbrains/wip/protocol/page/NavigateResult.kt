/*
 * Typed view of a navigate reply, exposing only a frame id.
 */
package org.jetbrains.wip.protocol.page

import org.jetbrains.jsonProtocol.JsonType

@JsonType
interface NavigateResult {
  fun frameId(): String
}
