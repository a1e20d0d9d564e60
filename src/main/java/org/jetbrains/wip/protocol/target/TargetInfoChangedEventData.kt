/*
 * Payload of "Target.targetInfoChanged", carrying the target's updated info; TYPE binds the event
 * name to ProtocolResponseReader's parser for it.
 */
package org.jetbrains.wip.protocol.target

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.wip.protocol.ProtocolResponseReader

interface TargetInfoChangedEventData {
  fun targetInfo(): TargetInfoValue

  companion object TYPE : EventType<TargetInfoChangedEventData, ProtocolResponseReader>("Target.targetInfoChanged") {
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readTargetTargetInfoChangedEventData(reader)
  }
}
