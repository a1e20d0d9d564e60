/*
 * Carries the "Page.interstitialShown" event, which has no fields; its companion object ties that
 * event name to this type.
 */
package org.jetbrains.wip.protocol.page

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.wip.protocol.ProtocolResponseReader

@JsonType
interface InterstitialShownEventData {
  companion object TYPE : EventType<InterstitialShownEventData, ProtocolResponseReader>("Page.interstitialShown") {
    /**
     * Parsing is not done here but handed to the protocol reader's dedicated method for this
     * event.
     */
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx): InterstitialShownEventData = protocolReader.readPageInterstitialShownEventData(reader)
  }
}
