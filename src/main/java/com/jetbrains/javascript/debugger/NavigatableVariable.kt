/*
 * Marks a variable that may point to a place in source.
 */
package com.jetbrains.javascript.debugger

import com.intellij.xdebugger.XSourcePosition

interface NavigatableVariable {
  val sourcePosition: XSourcePosition?

  fun hasSourcePosition(): Boolean
}
