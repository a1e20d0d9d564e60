package com.jetbrains.firefox

import com.intellij.util.Url
import org.jetbrains.debugger.Script
import org.jetbrains.debugger.ScriptBase

/**
 * A source of the thread: actor addresses it, rawUrl is the URL as the server sent it.
 */
class FirefoxScript(val actor: String, type: Script.Type, val rawUrl: String, url: Url, line: Int, column: Int, endLine: Int) : ScriptBase(type, url, line, column, endLine) {
  /**
   * Gives the actor rather than the URL, so text output names the source actor.
   */
  override fun toString() = actor
}
