/*
 * Payload of "Runtime.inspectRequested": the object to inspect plus hints; TYPE delegates its
 * parsing to ProtocolResponseReader.
 */
package org.jetbrains.wip.protocol.runtime

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.jsonProtocol.JsonObjectBased
import org.jetbrains.wip.protocol.ProtocolResponseReader

interface InspectRequestedEventData {
  fun hints(): InspectRequestedEventData.Hints
  /**
   * object is a Kotlin keyword, so the accessor name is backquoted.
   */
  fun `object`(): RemoteObjectValue

  /**
   * Hints declares no members of its own beyond those of JsonObjectBased.
   */
  interface Hints : JsonObjectBased

  companion object TYPE : EventType<InspectRequestedEventData, ProtocolResponseReader>("Runtime.inspectRequested") {
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readRuntimeInspectRequestedEventData(reader)
  }
}
