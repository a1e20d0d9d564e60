package org.jetbrains.wip.protocol.css

import org.jetbrains.jsonProtocol.OutMessage

/**
 * Outgoing zero-based text range; start column inclusive, end column exclusive.
 */
class SourceRange(
  //Start line of range.
  startLine: Int,
  //Start column of range (inclusive).
  startColumn: Int,
  //End line of range
  endLine: Int,
  //End column of range (exclusive).
  endColumn: Int,
) : OutMessage() {
  /**
   * Writes all four fields in order; none is optional.
   */
  init {
    writeInt("startLine", startLine)
    writeInt("startColumn", startColumn)
    writeInt("endLine", endLine)
    writeInt("endColumn", endColumn)
  }
}
