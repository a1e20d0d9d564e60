/*
 * Payload for the Inspector.detached event, which carries a detach reason string.
 */
package org.jetbrains.wip.protocol.inspector

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.wip.protocol.ProtocolResponseReader

interface DetachedEventData {
  fun reason(): String

  companion object TYPE : EventType<DetachedEventData, ProtocolResponseReader>("Inspector.detached") {
    /**
     * Parsing is handed to the reader's detached method, which binds this event name to that
     * parser.
     */
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readInspectorDetachedEventData(reader)
  }
}
