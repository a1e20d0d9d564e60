/*
 * Payload for the Debugger.resumed event, which has no fields of its own.
 */
package org.jetbrains.wip.protocol.debugger

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.wip.protocol.ProtocolResponseReader

interface ResumedEventData {

  companion object TYPE : EventType<ResumedEventData, ProtocolResponseReader>("Debugger.resumed") {
    /**
     * Delegates parsing to the reader's Debugger.resumed method; the event carries only its name.
     */
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readDebuggerResumedEventData(reader)
  }
}
