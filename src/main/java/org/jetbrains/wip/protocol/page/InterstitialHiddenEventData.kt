/*
 * Carries the "Page.interstitialHidden" event, which has no fields; its companion object ties that
 * event name to this type.
 */
package org.jetbrains.wip.protocol.page

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.wip.protocol.ProtocolResponseReader

@JsonType
interface InterstitialHiddenEventData {
  companion object TYPE : EventType<InterstitialHiddenEventData, ProtocolResponseReader>("Page.interstitialHidden") {
    /**
     * Parsing is not done here but handed to the protocol reader's dedicated method for this
     * event.
     */
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx): InterstitialHiddenEventData = protocolReader.readPageInterstitialHiddenEventData(reader)
  }
}
