/*
 * Describes the payload of the Inspector.evaluateForTestInFrontend event, which carries a numeric
 * test call id and a script string.
 */
package org.jetbrains.wip.protocol.inspector

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.wip.protocol.ProtocolResponseReader

interface EvaluateForTestInFrontendEventData {
  val testCallId: Int

  fun script(): String

  /**
   * The companion object is the event's type key, and read passes the JSON to the protocol
   * reader's matching method.
   */
  companion object TYPE : EventType<EvaluateForTestInFrontendEventData, ProtocolResponseReader>("Inspector.evaluateForTestInFrontend") {
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readInspectorEvaluateForTestInFrontendEventData(reader)
  }
}
