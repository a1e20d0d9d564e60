/*
 * Typed view of a resource-tree reply, exposing only its frame tree.
 */
package org.jetbrains.wip.protocol.page

import org.jetbrains.jsonProtocol.JsonType

@JsonType
interface GetResourceTreeResult {
  fun frameTree(): FrameResourceTreeValue
}
