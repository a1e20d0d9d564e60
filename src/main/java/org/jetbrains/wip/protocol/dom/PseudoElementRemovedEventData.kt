package org.jetbrains.wip.protocol.dom

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.wip.protocol.ProtocolResponseReader

/**
 * Called when a pseudo element is removed from an element.
 */
@JsonType
interface PseudoElementRemovedEventData {
  /**
   * Pseudo element's parent element id.
   */
  val parentId: Int

  /**
   * The removed pseudo element id.
   */
  val pseudoElementId: Int

  /**
   * Only the id of the removed pseudo element arrives, so any other details must come from an
   * earlier added event.
   */
  object TYPE : EventType<PseudoElementRemovedEventData, ProtocolResponseReader>("DOM.pseudoElementRemoved") {
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx): PseudoElementRemovedEventData = protocolReader.readDOMPseudoElementRemovedEventData(reader)
  }
}
