/*
 * Payload for the Network.requestIntercepted event: an interception id, a request, a resource type
 * and redirect or auth details.
 */
package org.jetbrains.wip.protocol.network

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.wip.protocol.ProtocolResponseReader
import org.jetbrains.wip.protocol.page.ResourceType

interface RequestInterceptedEventData {
  /**
   * This id names the paused request, which later interception calls refer to.
   */
  fun interceptionId(): String
  fun request(): RequestValue
  fun resourceType(): ResourceType
  /**
   * Redirect headers, status code and url describe a redirect when one occurred; the headers and
   * url are nullable.
   */
  val redirectHeaders: Map<String, String>?
  val redirectStatusCode: Int
  val redirectUrl: String?
  val authChallenge: AuthChallengeValue?

  companion object TYPE : EventType<RequestInterceptedEventData, ProtocolResponseReader>("Network.requestIntercepted") {
    // Parsing is handed to the reader's requestIntercepted method.
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readNetworkRequestInterceptedEventData(reader)
  }
}
