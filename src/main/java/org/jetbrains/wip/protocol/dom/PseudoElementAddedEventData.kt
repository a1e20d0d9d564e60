package org.jetbrains.wip.protocol.dom

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.wip.protocol.ProtocolResponseReader

/**
 * Called when a pseudo element is added to an element.
 */
@JsonType
interface PseudoElementAddedEventData {
  /**
   * Pseudo element's parent element id.
   */
  val parentId: Int

  /**
   * The added pseudo element.
   */
  fun pseudoElement(): NodeValue

  /**
   * The added event carries the full node, but the removed event carries only its id. Keep what
   * this event delivers if you need to know later what was removed.
   */
  object TYPE : EventType<PseudoElementAddedEventData, ProtocolResponseReader>("DOM.pseudoElementAdded") {
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx): PseudoElementAddedEventData = protocolReader.readDOMPseudoElementAddedEventData(reader)
  }
}
