/*
 * Payload of "Target.detachedFromTarget": the session id and a possibly null target id; TYPE hands
 * parsing to ProtocolResponseReader under that event name.
 */
package org.jetbrains.wip.protocol.target

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.wip.protocol.ProtocolResponseReader

interface DetachedFromTargetEventData {
  val targetId: String?
  fun sessionId(): String

  companion object TYPE : EventType<DetachedFromTargetEventData, ProtocolResponseReader>("Target.detachedFromTarget") {
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readTargetDetachedFromTargetEventData(reader)
  }
}
