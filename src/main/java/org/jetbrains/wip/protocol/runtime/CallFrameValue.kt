/*
 * A runtime call frame: function name, script id, URL, line and column.
 */
package org.jetbrains.wip.protocol.runtime

import org.jetbrains.wip.protocol.debugger.CallFrameValue

interface CallFrameValue {
  val columnNumber: Int
  val lineNumber: Int
  fun functionName(): String
  fun scriptId(): String
  fun url(): String
}
