/*
 * Shadow root kinds USER_AGENT, OPEN and CLOSED, plus NO_ENUM_CONST.
 */
package org.jetbrains.wip.protocol.dom

enum class ShadowRootType {
  USER_AGENT, OPEN, CLOSED, NO_ENUM_CONST
}
