/*
 * Declares the JavaScript line breakpoint kind, registered under the id "javascript" and allowed
 * on any line of a file that JsFileUtil counts as HTML or JavaScript.
 */
package com.intellij.javascript.debugger.breakpoints

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.xdebugger.breakpoints.XBreakpointProperties
import com.intellij.xdebugger.breakpoints.XLineBreakpointType
import com.jetbrains.javascript.debugger.JsFileUtil

class JavaScriptBreakpointType : XLineBreakpointType<XBreakpointProperties<*>>("javascript", "JavaScript Line Breakpoints") {
  override fun canPutAt(file: VirtualFile, line: Int, project: Project): Boolean = JsFileUtil.isHtmlOrJavaScript(file)

  /**
   * Returns null, so these breakpoints carry no properties of their own to edit or store.
   */
  override fun createBreakpointProperties(file: VirtualFile, line: Int): XBreakpointProperties<*>? = null
}
