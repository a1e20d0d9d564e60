/*
 * Payload of "Target.targetCreated", carrying the new target's info; TYPE binds the event name to
 * ProtocolResponseReader's parser for it.
 */
package org.jetbrains.wip.protocol.target

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.wip.protocol.ProtocolResponseReader

interface TargetCreatedEventData {
  fun targetInfo(): TargetInfoValue

  companion object TYPE : EventType<TargetCreatedEventData, ProtocolResponseReader>("Target.targetCreated") {
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readTargetTargetCreatedEventData(reader)
  }
}
