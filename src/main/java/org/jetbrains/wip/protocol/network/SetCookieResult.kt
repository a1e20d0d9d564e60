/*
 * Result whose flag reports whether the cookie was set.
 */
package org.jetbrains.wip.protocol.network

interface SetCookieResult {
  val success: Boolean
}
