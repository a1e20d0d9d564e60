/*
 * A parsed script carrying the page's script id, shown by toString as "[id] url".
 */
package org.jetbrains.wip

import com.intellij.util.Url
import org.jetbrains.debugger.Script
import org.jetbrains.debugger.ScriptBase

class WipScript(val id: String, type: Script.Type, url: Url, line: Int, column: Int, endLine: Int) : ScriptBase(type, url, line, column, endLine) {
  override fun toString() = "[$id] $url"
}
