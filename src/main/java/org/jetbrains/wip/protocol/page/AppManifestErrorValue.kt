/*
 * One manifest error: its message, line, column and an Int critical value.
 */
package org.jetbrains.wip.protocol.page

interface AppManifestErrorValue {
  fun message(): String
  val column: Int
  val critical: Int
  val line: Int
}
