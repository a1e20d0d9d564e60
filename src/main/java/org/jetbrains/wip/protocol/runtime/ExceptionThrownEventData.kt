/*
 * Payload of "Runtime.exceptionThrown": a timestamp and the exception details; TYPE names the
 * event and delegates parsing to ProtocolResponseReader's matching reader method.
 */
package org.jetbrains.wip.protocol.runtime

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.wip.protocol.ProtocolResponseReader

interface ExceptionThrownEventData {
  val timestamp: Double
  fun exceptionDetails(): ExceptionDetailsValue

  companion object TYPE : EventType<ExceptionThrownEventData, ProtocolResponseReader>("Runtime.exceptionThrown") {
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readRuntimeExceptionThrownEventData(reader)
  }
}
