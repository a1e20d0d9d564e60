/*
 * Payload of "Target.attachedToTarget": session id, target info and whether the target waits for
 * the debugger; TYPE delegates parsing to ProtocolResponseReader.
 */
package org.jetbrains.wip.protocol.target

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.wip.protocol.ProtocolResponseReader

interface AttachedToTargetEventData {
  val waitingForDebugger: Boolean
  fun sessionId(): String
  fun targetInfo(): TargetInfoValue

  companion object TYPE : EventType<AttachedToTargetEventData, ProtocolResponseReader>("Target.attachedToTarget") {
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readTargetAttachedToTargetEventData(reader)
  }
}
