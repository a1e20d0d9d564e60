/*
 * Payload of "Runtime.exceptionRevoked": the id of the revoked exception and the reason; TYPE
 * hands its parsing to ProtocolResponseReader under that event name.
 */
package org.jetbrains.wip.protocol.runtime

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.wip.protocol.ProtocolResponseReader

interface ExceptionRevokedEventData {
  val exceptionId: Int
  fun reason(): String

  companion object TYPE : EventType<ExceptionRevokedEventData, ProtocolResponseReader>("Runtime.exceptionRevoked") {
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readRuntimeExceptionRevokedEventData(reader)
  }
}
