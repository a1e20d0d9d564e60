package org.jetbrains.wip.protocol.css

import org.jetbrains.jsonProtocol.JsonType

//Text range within a resource. All numbers are zero-based.
@JsonType
@Suppress("EnumEntryName")
interface SourceRangeValue {
  /**
   * Start line of range.
   */
  fun startLine(): Int

  /**
   * Start column of range (inclusive).
   */
  fun startColumn(): Int

  /**
   * End line of range
   */
  fun endLine(): Int

  /**
   * End column of range (exclusive).
   */
  fun endColumn(): Int
}
