/*
 * Pseudo-classes that can be forced, plus an extra NO_ENUM_CONST constant.
 */
package org.jetbrains.wip.protocol.css

enum class ForcedPseudoClasses {
  ACTIVE, FOCUS, HOVER, VISITED, NO_ENUM_CONST
}
