/*
 * DOM breakpoint kinds for subtree, attribute and removal changes, plus NO_ENUM_CONST.
 */
package org.jetbrains.wip.protocol.domdebugger

enum class DOMBreakpointType {
  SUBTREE_MODIFIED, ATTRIBUTE_MODIFIED, NODE_REMOVED, NO_ENUM_CONST
}
