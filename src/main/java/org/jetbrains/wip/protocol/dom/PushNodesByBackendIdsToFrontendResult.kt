package org.jetbrains.wip.protocol.dom

import org.jetbrains.jsonProtocol.JsonType

/**
 * The ids come as a primitive IntArray rather than a List.
 */
@JsonType
interface PushNodesByBackendIdsToFrontendResult {
  /**
   * The array of ids of pushed nodes that correspond to the backend ids specified in backendNodeIds.
   */
  fun nodeIds(): IntArray
}
