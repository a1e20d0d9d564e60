package org.jetbrains.wip.protocol.css

import org.jetbrains.jsonProtocol.JsonType

//Text range within a resource. All numbers are zero-based.
@JsonType
@Suppress("EnumEntryName")
interface SourceRangeValue {
  /**
   * Start line of range.
   */
  val startLine: Int

  /**
   * Start column of range (inclusive).
   */
  val startColumn: Int

  /**
   * End line of range
   */
  val endLine: Int

  /**
   * End column of range (exclusive).
   */
  val endColumn: Int
}
