/*
 * Payload for the DOM.shadowRootPushed event: the host id and the new root node.
 */
package org.jetbrains.wip.protocol.dom

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.wip.protocol.ProtocolResponseReader

interface ShadowRootPushedEventData {
  val hostId: Int
  fun root(): NodeValue

  companion object TYPE : EventType<ShadowRootPushedEventData, ProtocolResponseReader>("DOM.shadowRootPushed") {
    /**
     * Parsing is handed to the reader's shadowRootPushed method, which binds this event name to
     * that parser.
     */
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readDOMShadowRootPushedEventData(reader)
  }
}
