package org.jetbrains.wip.protocol.debugger

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.wip.protocol.ProtocolResponseReader

/**
 * Reports that a breakpoint id now resolves to a concrete location.
 */
interface BreakpointResolvedEventData {
  /**
   * The same id is returned by setBreakpoint-style results, so listeners can match this event to a
   * breakpoint they set earlier.
   */
  fun breakpointId(): String
  fun location(): LocationValue

  companion object TYPE : EventType<BreakpointResolvedEventData, ProtocolResponseReader>("Debugger.breakpointResolved") {
    /**
     * Delegates parsing to the reader's Debugger.breakpointResolved method.
     */
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readDebuggerBreakpointResolvedEventData(reader)
  }
}
