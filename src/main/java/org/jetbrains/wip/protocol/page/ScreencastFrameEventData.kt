/*
 * Carries the "Page.screencastFrame" event: frame data as a string, its metadata and a session id,
 * parsed through the protocol reader.
 */
package org.jetbrains.wip.protocol.page

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.jsonProtocol.Optional
import org.jetbrains.wip.protocol.ProtocolResponseReader

@JsonType
interface ScreencastFrameEventData {
  companion object TYPE : EventType<ScreencastFrameEventData, ProtocolResponseReader>("Page.screencastFrame") {
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx): ScreencastFrameEventData = protocolReader.readPageScreencastFrameEventData(reader)
  }

  fun data(): String
  fun metadata(): ScreencastFrameMetadataValue // Screencast frame metadata.
  /**
   * Non-null Int sent with every frame of this event.
   */
  val sessionId: Int
}
