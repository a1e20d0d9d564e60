/*
 * Payload for the Inspector.targetCrashed event, which has no fields of its own.
 */
package org.jetbrains.wip.protocol.inspector

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.wip.protocol.ProtocolResponseReader

interface TargetCrashedEventData {

  companion object TYPE : EventType<TargetCrashedEventData, ProtocolResponseReader>("Inspector.targetCrashed") {
    /**
     * Parsing is handed to the reader's targetCrashed method; the event carries only its name.
     */
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readInspectorTargetCrashedEventData(reader)
  }
}
