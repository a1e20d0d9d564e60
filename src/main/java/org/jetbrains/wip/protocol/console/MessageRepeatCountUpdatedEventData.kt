/*
 * Event data carrying a console message's updated repeat count and its timestamp.
 */
package org.jetbrains.wip.protocol.console

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.wip.protocol.ProtocolResponseReader

interface MessageRepeatCountUpdatedEventData {
  val count: Int
  val timestamp: Double

  /**
   * Binds the "Console.messageRepeatCountUpdated" name to its reader, which yields the count and
   * timestamp.
   */
  companion object TYPE : EventType<MessageRepeatCountUpdatedEventData, ProtocolResponseReader>("Console.messageRepeatCountUpdated") {
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readConsoleMessageRepeatCountUpdatedEventData(reader)
  }
}
