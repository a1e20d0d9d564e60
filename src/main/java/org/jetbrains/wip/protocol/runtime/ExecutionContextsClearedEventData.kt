/*
 * Declares the payload of the Runtime.executionContextsCleared event, which has no fields, and
 * ties that event name to its reader.
 */
package org.jetbrains.wip.protocol.runtime

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.wip.protocol.ProtocolResponseReader

@JsonType
interface ExecutionContextsClearedEventData {
  object TYPE : EventType<ExecutionContextsClearedEventData, ProtocolResponseReader>("Runtime.executionContextsCleared") {
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx): ExecutionContextsClearedEventData {
      // All parsing is handed to the protocol reader's matching method.
      return protocolReader.readRuntimeExecutionContextsClearedEventData(reader)
    }
  }
}
