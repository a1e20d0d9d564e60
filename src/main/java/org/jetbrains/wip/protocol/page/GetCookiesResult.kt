/*
 * Result of a page cookie query, listing CookieValue entries from the network package.
 */
package org.jetbrains.wip.protocol.page

import org.jetbrains.wip.protocol.network.CookieValue
import org.jetbrains.wip.protocol.network.GetCookiesResult

interface GetCookiesResult {
  fun cookies(): List<CookieValue>
}
