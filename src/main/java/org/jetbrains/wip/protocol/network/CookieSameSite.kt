/*
 * Same-site cookie modes STRICT and LAX, plus NO_ENUM_CONST.
 */
package org.jetbrains.wip.protocol.network

enum class CookieSameSite {
  STRICT, LAX, NO_ENUM_CONST
}
