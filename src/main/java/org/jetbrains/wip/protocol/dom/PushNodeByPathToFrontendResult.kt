/*
 * A JSON result type carrying exactly one integer node id, read through nodeId().
 */
package org.jetbrains.wip.protocol.dom

import org.jetbrains.jsonProtocol.JsonType

@JsonType
interface PushNodeByPathToFrontendResult {
  fun nodeId(): Int
}
