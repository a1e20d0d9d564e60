package org.jetbrains.v8

import com.intellij.openapi.util.text.StringUtil

/**
 * What the VM supports, by its V8-Version (null when unknown: nothing).
 */
object V8VersionFeatures {
  /**
   * Breakpoints on every script whose name matches a regexp (setbreakpoint type "scriptRegExp").
   */
  fun isRegExpBreakpointSupported(version: String?) = StringUtil.compareVersionNumbers(version, "3.6") >= 0

  /**
   * The "running" flag of responses tells whether the VM is paused.
   */
  fun isRunningAccurate(version: String?) = StringUtil.compareVersionNumbers(version, "3.16") >= 0

  /**
   * Frame restart needs V8 3.12 or later. As with the other checks, a null version compares below
   * every number and gives false.
   */
  fun isRestartFrameSupported(version: String?) = StringUtil.compareVersionNumbers(version, "3.12") >= 0
}

/**
 * The script installed into the VM to add the getFrames/getScripts/getObjects… commands; bundled as a resource.
 */
val SCRIPT_DEBUGGER_SUPPORT_SOURCE: String by lazy { V8Vm::class.java.getResource("debuggerSupport.js")!!.readText() }
