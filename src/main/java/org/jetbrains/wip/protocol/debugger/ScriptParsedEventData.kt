/*
 * Payload for a parsed script, with the same span, id, url and context fields as a failed parse.
 */
package org.jetbrains.wip.protocol.debugger

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.jsonProtocol.JsonObjectBased
import org.jetbrains.wip.protocol.ProtocolResponseReader
import org.jetbrains.wip.protocol.runtime.StackTraceValue

interface ScriptParsedEventData {
  /**
   * endLine and endColumn, together with startLine and startColumn, mark the span the script
   * covers.
   */
  val endColumn: Int
  val endLine: Int
  val executionContextId: Int
  val hasSourceURL: Boolean
  /**
   * isLiveEdit is present only here, not in the failed-parse payload.
   */
  val isLiveEdit: Boolean
  val isModule: Boolean
  val length: Int
  fun scriptId(): String
  /**
   * The source map URL and stack trace may be null.
   */
  val sourceMapURL: String?
  val startColumn: Int
  val startLine: Int
  val stackTrace: StackTraceValue?
  fun url(): String
  fun hash(): String
  /**
   * Auxiliary context data is typed only as JsonObjectBased and may be null.
   */
  val executionContextAuxData: ScriptParsedEventData.ExecutionContextAuxData?

  interface ExecutionContextAuxData : JsonObjectBased

  companion object TYPE : EventType<ScriptParsedEventData, ProtocolResponseReader>("Debugger.scriptParsed") {
    /**
     * Delegates parsing to the reader's scriptParsed method.
     */
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readDebuggerScriptParsedEventData(reader)
  }
}
