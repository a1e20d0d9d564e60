package org.jetbrains.wip.protocol.dom

import org.jetbrains.jsonProtocol.JsonType

/**
 * The node's id changes when it moves. Callers should use the returned id from here on rather than
 * the one they sent.
 */
@JsonType
interface MoveToResult {
  /**
   * New id of the moved node.
   */
  fun nodeId(): Int
}
