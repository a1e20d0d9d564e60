package org.jetbrains.wip.protocol.dom

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.wip.protocol.ProtocolResponseReader

/**
 * Called when the node should be inspected.
 */
@JsonType
interface InspectNodeRequestedEventData {
  /**
   * Id of the node to inspect.
   */
  fun backendNodeId(): Int

  /**
   * This is a backend node id, not the nodeId used by most DOM messages. The two id kinds are
   * separate, and PushNodesByBackendIdsToFrontendResult returns nodeIds for backend ids.
   */
  object TYPE : EventType<InspectNodeRequestedEventData, ProtocolResponseReader>("DOM.inspectNodeRequested") {
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx): InspectNodeRequestedEventData = protocolReader.readDOMInspectNodeRequestedEventData(reader)
  }
}
