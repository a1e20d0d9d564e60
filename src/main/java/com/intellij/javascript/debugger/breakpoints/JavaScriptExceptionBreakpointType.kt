/*
 * Declares the JavaScript exception breakpoint kind, with id "javascript-exception", whose new
 * properties start from the properties class defaults and whose label names the exception.
 */
package com.intellij.javascript.debugger.breakpoints

import com.intellij.xdebugger.breakpoints.XBreakpoint
import com.intellij.xdebugger.breakpoints.XBreakpointType

class JavaScriptExceptionBreakpointType : XBreakpointType<XBreakpoint<JavaScriptExceptionBreakpointProperties>, JavaScriptExceptionBreakpointProperties>("javascript-exception", "JavaScript Exception Breakpoints") {
  override fun getDisplayText(breakpoint: XBreakpoint<JavaScriptExceptionBreakpointProperties>): String {
    val properties = breakpoint.properties
    // Example: exceptionName null with uncaughtOnly true shows "Any exception (uncaught)", and
    // "TypeError" with uncaughtOnly false shows just "TypeError".
    val name = properties.exceptionName ?: "Any exception"
    return if (properties.uncaughtOnly) "$name (uncaught)" else name
  }

  override fun createProperties(): JavaScriptExceptionBreakpointProperties = JavaScriptExceptionBreakpointProperties()
}
