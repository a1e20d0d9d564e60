/*
 * One stack frame: the function name, script id, URL, and line and column position.
 */
package org.jetbrains.wip.protocol.console

interface CallFrameValue {
  fun functionName(): String

  fun scriptId(): String

  fun url(): String

  val lineNumber: Int

  val columnNumber: Int
}
