/*
 * Payload of the Runtime.executionContextDestroyed event, which carries only the integer id of the
 * destroyed context.
 */
package org.jetbrains.wip.protocol.runtime

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.wip.protocol.ProtocolResponseReader

@JsonType
interface ExecutionContextDestroyedEventData {
  val executionContextId: Int

  companion object TYPE : EventType<ExecutionContextDestroyedEventData, ProtocolResponseReader>("Runtime.executionContextDestroyed") {
    /**
     * The companion registers the event under its protocol name and passes parsing on to the
     * matching protocol reader method.
     */
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readRuntimeExecutionContextDestroyedEventData(reader)
  }
}
