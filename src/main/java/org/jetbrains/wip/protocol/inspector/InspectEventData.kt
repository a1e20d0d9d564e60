/*
 * Models the Inspector.inspect event payload. It pairs a remote object with a hints object, and
 * the hints are typed only as JsonObjectBased.
 */
package org.jetbrains.wip.protocol.inspector

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.jsonProtocol.JsonObjectBased
import org.jetbrains.wip.protocol.ProtocolResponseReader
import org.jetbrains.wip.protocol.runtime.RemoteObjectValue

interface InspectEventData {
  fun `object`(): RemoteObjectValue

  fun hints(): Hints

  /**
   * Declares no members of its own, so any hint contents are reached through JsonObjectBased.
   */
  interface Hints : JsonObjectBased

  companion object TYPE : EventType<InspectEventData, ProtocolResponseReader>("Inspector.inspect") {
    /**
     * Parsing is handed to the protocol reader's method for this event.
     */
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readInspectorInspectEventData(reader)
  }
}
