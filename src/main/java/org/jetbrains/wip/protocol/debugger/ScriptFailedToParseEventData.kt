/*
 * Payload for a script that failed to parse, giving its span, id, url, hash and context.
 */
package org.jetbrains.wip.protocol.debugger

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.jsonProtocol.JsonObjectBased
import org.jetbrains.wip.protocol.ProtocolResponseReader
import org.jetbrains.wip.protocol.runtime.StackTraceValue

interface ScriptFailedToParseEventData {
  /**
   * startLine, startColumn, endLine and endColumn bound the script text, and length gives its
   * size.
   */
  val endColumn: Int
  val endLine: Int
  /**
   * Auxiliary context data is typed only as JsonObjectBased and may be null.
   */
  val executionContextAuxData: ScriptFailedToParseEventData.ExecutionContextAuxData?
  val executionContextId: Int
  val hasSourceURL: Boolean
  val isModule: Boolean
  val length: Int
  /**
   * The source map URL and stack trace may be null, so they must be checked before use.
   */
  val sourceMapURL: String?
  val stackTrace: StackTraceValue?
  val startColumn: Int
  val startLine: Int
  fun hash(): String
  fun scriptId(): String
  fun url(): String

  interface ExecutionContextAuxData : JsonObjectBased

  companion object TYPE : EventType<ScriptFailedToParseEventData, ProtocolResponseReader>("Debugger.scriptFailedToParse") {
    /**
     * Delegates parsing to the reader's scriptFailedToParse method.
     */
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.readDebuggerScriptFailedToParseEventData(reader)
  }
}
