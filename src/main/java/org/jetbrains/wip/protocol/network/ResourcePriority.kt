/*
 * Resource priorities from VERY_LOW to VERY_HIGH, plus NO_ENUM_CONST.
 */
package org.jetbrains.wip.protocol.network

enum class ResourcePriority {
  VERY_LOW, LOW, MEDIUM, HIGH, VERY_HIGH, NO_ENUM_CONST
}
