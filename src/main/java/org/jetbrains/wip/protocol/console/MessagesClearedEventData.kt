/*
 * Event type for clearing console messages, which carries no readable fields.
 */
package org.jetbrains.wip.protocol.console

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.wip.protocol.ProtocolResponseReader

interface MessagesClearedEventData {

  /**
   * Binds the "Console.messagesCleared" name to readConsoleMessagesClearedEventData.
   */
  companion object TYPE : EventType<MessagesClearedEventData, ProtocolResponseReader>("Console.messagesCleared") {
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readConsoleMessagesClearedEventData(reader)
  }
}
