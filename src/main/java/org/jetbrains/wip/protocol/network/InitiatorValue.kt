package org.jetbrains.wip.protocol.network

import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.jsonProtocol.Optional
import org.jetbrains.wip.protocol.console.AsyncStackTraceValue
import org.jetbrains.wip.protocol.console.CallFrameValue
import org.jetbrains.wip.protocol.runtime.StackTraceValue

/**
 * Which optional fields are filled depends on type: stackTrace only for SCRIPT, url and lineNumber
 * only for PARSER, so check type before reading them.
 */
@JsonType
interface InitiatorValue {
  /**
   * Type of this initiator.
  */
  fun type(): Type

  /**
   * Initiator URL, set for ``Parser`` type only.
  */
  @Optional
  val url: String?

  /**
   * Initiator line number, set for ``Parser`` type only.
  */
  @Optional
  val lineNumber: Double
  val stack: StackTraceValue?

  enum class Type {
    PARSER, SCRIPT, OTHER, NO_ENUM_CONST
  }
}
