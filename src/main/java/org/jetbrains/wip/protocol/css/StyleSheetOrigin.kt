/*
 * Names the stylesheet origins a protocol message can carry.
 */
package org.jetbrains.wip.protocol.css

enum class StyleSheetOrigin {
  INJECTED,
  USER_AGENT,
  INSPECTOR,
  REGULAR,
  NO_ENUM_CONST,
}
