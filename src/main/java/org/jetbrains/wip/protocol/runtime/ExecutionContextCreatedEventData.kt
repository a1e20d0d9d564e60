/*
 * Payload of the Runtime.executionContextCreated event, which carries the description of the
 * execution context that was created.
 */
package org.jetbrains.wip.protocol.runtime

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.wip.protocol.ProtocolResponseReader

@JsonType
interface ExecutionContextCreatedEventData {
  fun context(): ExecutionContextDescriptionValue

  companion object TYPE : EventType<ExecutionContextCreatedEventData, ProtocolResponseReader>("Runtime.executionContextCreated") {
    /**
     * The companion ties the event name to this type and passes parsing on to the protocol
     * reader's method for this event.
     */
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readRuntimeExecutionContextCreatedEventData(reader)
  }
}
