package org.jetbrains.wip.protocol.network

import org.jetbrains.jsonProtocol.JsonType

/**
 * Tells whether clearing browser cache is supported.
*/
@JsonType
interface CanClearBrowserCacheResult {
  /**
   * Value of the reply's result field; true means the browser can clear its cache.
   */
  val result: Boolean
}
