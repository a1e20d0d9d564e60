/*
 * Result that lists all cookies.
 */
package org.jetbrains.wip.protocol.network

interface GetAllCookiesResult {
  fun cookies(): List<CookieValue>
}
