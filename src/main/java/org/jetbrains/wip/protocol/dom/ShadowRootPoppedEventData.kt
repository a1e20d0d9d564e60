/*
 * Payload for the DOM.shadowRootPopped event: the root id and the host id.
 */
package org.jetbrains.wip.protocol.dom

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.wip.protocol.ProtocolResponseReader

interface ShadowRootPoppedEventData {
  val rootId: Int
  val hostId: Int

  companion object TYPE : EventType<ShadowRootPoppedEventData, ProtocolResponseReader>("DOM.shadowRootPopped") {
    /**
     * Parsing is handed to the reader's shadowRootPopped method, which binds this event name to
     * that parser.
     */
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readDOMShadowRootPoppedEventData(reader)
  }
}
