/*
 * Payload of "Runtime.consoleAPICalled": the call's kind, arguments, timestamp, execution context
 * and optional context label and stack trace; the nested EventType enum lists the call kinds.
 */
package org.jetbrains.wip.protocol.runtime

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.wip.protocol.ProtocolResponseReader

interface ConsoleAPICalledEventData {
  fun args(): List<RemoteObjectValue>
  fun type(): ConsoleAPICalledEventData.EventType
  val timestamp: Double
  val context: String?
  val executionContextId: Int
  val stackTrace: StackTraceValue?

  enum class EventType {
    LOG, DEBUG, INFO, ERROR, WARNING, DIR, DIRXML, TABLE, TRACE, CLEAR, START_GROUP, START_GROUP_COLLAPSED, END_GROUP, ASSERT, PROFILE, PROFILE_END, COUNT, TIME_END, NO_ENUM_CONST
  }

  /**
   * The library's EventType is written out in full because inside this interface the simple name
   * resolves to the nested enum, and it is not imported here.
   */
  companion object TYPE : org.jetbrains.jsonProtocol.EventType<ConsoleAPICalledEventData, ProtocolResponseReader>("Runtime.consoleAPICalled") {
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readRuntimeConsoleAPICalledEventData(reader)
  }
}
