package org.jetbrains.wip.protocol.tracing

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.jsonProtocol.Optional
import org.jetbrains.wip.protocol.ProtocolResponseReader

/**
 * Declares only an optional field, since only the arrival of Tracing.tracingComplete matters, yet it is still
 * read through protocolReader.
 */
@JsonType
interface TracingCompleteEventData {
  companion object TYPE : EventType<TracingCompleteEventData, ProtocolResponseReader>("Tracing.tracingComplete") {
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx): TracingCompleteEventData {
      return protocolReader.readTracingTracingCompleteEventData(reader)
    }
  }
  @Optional
  val stream: String?
}
