package org.jetbrains.wip.protocol.network

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.jsonProtocol.Optional
import org.jetbrains.wip.protocol.ProtocolResponseReader
import org.jetbrains.wip.protocol.page.ResourceType

/**
 * Fired when HTTP request has failed to load.
*/
@JsonType
interface LoadingFailedEventData {
  /**
   * Request identifier.
  */
  fun requestId(): String

  /**
   * Timestamp.
  */
  val timestamp: Double

  /**
   * Resource type.
  */
  fun type(): ResourceType

  /**
   * Error message.
  */
  fun errorText(): String

  /**
   * True if loading was canceled.
  */
  @Optional
  val canceled: Boolean
  val blockedReason: BlockedReason?

  /**
   * Links the event name to its reader, and the name must stay identical to the protocol's event
   * method or failures will not be matched.
   */
  object TYPE : EventType<LoadingFailedEventData, ProtocolResponseReader>("Network.loadingFailed") {
    /**
     * Parsing is handed to protocolReader without extra checks.
     */
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx): LoadingFailedEventData = protocolReader.readNetworkLoadingFailedEventData(reader)
  }
}
