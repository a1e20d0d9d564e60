/*
 * Payload of "Target.targetDestroyed", naming only the target id; TYPE binds the event name to
 * ProtocolResponseReader's parser for it.
 */
package org.jetbrains.wip.protocol.target

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.wip.protocol.ProtocolResponseReader

interface TargetDestroyedEventData {
  fun targetId(): String

  companion object TYPE : EventType<TargetDestroyedEventData, ProtocolResponseReader>("Target.targetDestroyed") {
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readTargetTargetDestroyedEventData(reader)
  }
}
