/*
 * Payload for the Log.entryAdded event, which wraps one log entry.
 */
package org.jetbrains.wip.protocol.log

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.wip.protocol.ProtocolResponseReader

interface EntryAddedEventData {
  fun entry(): LogEntryValue

  companion object TYPE : EventType<EntryAddedEventData, ProtocolResponseReader>("Log.entryAdded") {
    /**
     * Parsing is handed to the reader's entryAdded method, which binds this event name to that
     * parser.
     */
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readLogEntryAddedEventData(reader)
  }
}
