/*
 * Payload for the DOM.distributedNodesUpdated event: an insertion point id and its distributed
 * nodes.
 */
package org.jetbrains.wip.protocol.dom

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.wip.protocol.ProtocolResponseReader

interface DistributedNodesUpdatedEventData {
  val insertionPointId: Int
  /**
   * Nodes come as backend references, not full node values.
   */
  fun distributedNodes(): List<BackendNodeValue>

  companion object TYPE : EventType<DistributedNodesUpdatedEventData, ProtocolResponseReader>("DOM.distributedNodesUpdated") {
    // Parsing is handed to the reader's distributedNodesUpdated method.
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readDOMDistributedNodesUpdatedEventData(reader)
  }
}
