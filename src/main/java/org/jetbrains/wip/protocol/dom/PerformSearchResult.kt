package org.jetbrains.wip.protocol.dom

import org.jetbrains.jsonProtocol.JsonType

/**
 * The search id is a String, while node ids here are Int, so the two cannot be mixed up.
 */
@JsonType
interface PerformSearchResult {
  /**
   * Unique search session identifier.
   */
  fun searchId(): String

  /**
   * Number of search results.
   */
  val resultCount: Int
}
