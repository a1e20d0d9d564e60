/*
 * Payload of "Target.receivedMessageFromTarget": a message string, its session id and an optional
 * target id; TYPE delegates parsing to ProtocolResponseReader.
 */
package org.jetbrains.wip.protocol.target

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.wip.protocol.ProtocolResponseReader

interface ReceivedMessageFromTargetEventData {
  val targetId: String?
  fun message(): String
  fun sessionId(): String

  companion object TYPE : EventType<ReceivedMessageFromTargetEventData, ProtocolResponseReader>("Target.receivedMessageFromTarget") {
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readTargetReceivedMessageFromTargetEventData(reader)
  }
}
