/*
 * Result that carries the source text of a script.
 */
package org.jetbrains.wip.protocol.debugger

interface GetScriptSourceResult {
  fun scriptSource(): String
}
