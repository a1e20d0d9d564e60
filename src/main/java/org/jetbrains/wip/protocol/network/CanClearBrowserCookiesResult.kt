package org.jetbrains.wip.protocol.network

import org.jetbrains.jsonProtocol.JsonType

/**
 * Tells whether clearing browser cookies is supported.
*/
@JsonType
interface CanClearBrowserCookiesResult {
  /**
   * Value of the reply's result field; true means the browser can clear its cookies.
   */
  val result: Boolean
}
