/*
 * Event data for a newly added console message, which exposes one non-null message.
 */
package org.jetbrains.wip.protocol.console

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.wip.protocol.ProtocolResponseReader

interface MessageAddedEventData {
  fun message(): ConsoleMessageValue

  /**
   * Binds the "Console.messageAdded" name to reading through readConsoleMessageAddedEventData.
   */
  companion object TYPE : EventType<MessageAddedEventData, ProtocolResponseReader>("Console.messageAdded") {
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readConsoleMessageAddedEventData(reader)
  }
}
