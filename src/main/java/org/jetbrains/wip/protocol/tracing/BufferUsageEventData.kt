/*
 * Describes the payload of the Tracing.bufferUsage event as three optional numeric fields, and
 * binds that event name to ProtocolResponseReader's matching read method.
 */
package org.jetbrains.wip.protocol.tracing

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.jsonProtocol.Optional
import org.jetbrains.wip.protocol.ProtocolResponseReader

@JsonType
interface BufferUsageEventData {
  @Optional
  val percentFull: Double

  @Optional
  val eventCount: Double

  @Optional
  val value: Double

  /**
   * The companion object is named TYPE, so callers can refer to the event as
   * BufferUsageEventData.TYPE.
   */
  companion object TYPE : EventType<BufferUsageEventData, ProtocolResponseReader>("Tracing.bufferUsage") {
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx): BufferUsageEventData {
      return protocolReader.readTracingBufferUsageEventData(reader)
    }
  }
}
