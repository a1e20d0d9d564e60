/*
 * Payload of "Page.navigationRequested": the URL, a navigation id and whether it is a redirect or
 * in the main frame; TYPE hands its parsing to ProtocolResponseReader.
 */
package org.jetbrains.wip.protocol.page

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.wip.protocol.ProtocolResponseReader

interface NavigationRequestedEventData {
  val isInMainFrame: Boolean
  val isRedirect: Boolean
  val navigationId: Int
  fun url(): String

  companion object TYPE : EventType<NavigationRequestedEventData, ProtocolResponseReader>("Page.navigationRequested") {
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readPageNavigationRequestedEventData(reader)
  }
}
