/*
 * Typed view of the Page.frameAttached event, naming the attached frame and its parent frame.
 */
package org.jetbrains.wip.protocol.page

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.wip.protocol.ProtocolResponseReader
import org.jetbrains.wip.protocol.runtime.StackTraceValue

@JsonType
interface FrameAttachedEventData {
  object TYPE : EventType<FrameAttachedEventData, ProtocolResponseReader>("Page.frameAttached") {
    /**
     * Parsing is handed to the reader's frame-attached method.
     */
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readPageFrameAttachedEventData(reader)
  }

  /** Id of the frame that has been attached. */
  fun frameId(): String

  /** Parent frame identifier. */
  fun parentFrameId(): String
  /**
   * Declared nullable, so callers must handle a missing stack trace.
   */
  val stack: StackTraceValue?
}
