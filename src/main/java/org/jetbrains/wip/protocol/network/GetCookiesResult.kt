/*
 * Result that lists the cookies returned.
 */
package org.jetbrains.wip.protocol.network

interface GetCookiesResult {
  fun cookies(): List<CookieValue>
}
