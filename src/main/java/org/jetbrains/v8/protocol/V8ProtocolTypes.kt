/*
 * Declares the shapes of the VM's messages as @JsonType interfaces that ProtocolResponseReader
 * answers through proxies: the V8 protocol's own responses and events, and the results of the
 * commands debuggerSupport.js adds. A function foo() and a Kotlin val foo read the same JSON
 * member, so the two styles are interchangeable, and absent members follow the reader's defaults.
 * The TYPE companions tie the "paused" and "scriptParsed" event names to their readers.
 */
package org.jetbrains.v8.protocol

import com.google.gson.stream.JsonWriter
import org.chromium.sdk.internal.v8native.protocol.input.CommandResponse
import org.chromium.sdk.internal.v8native.protocol.input.FrameInfo
import org.chromium.sdk.internal.v8native.protocol.input.ValueHandle
import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventType
import org.jetbrains.jsonProtocol.JsonSubtype
import org.jetbrains.jsonProtocol.JsonType

/**
 * Every message the VM sends: a response (request_seq set) or an event (request_seq absent, -1).
 */
@JsonType
interface IncomingMessage {
  /**
   * Found through the snake_case fallback when only "request_seq" is present.
   */
  fun requestSeq(): Int

  fun event(): String?

  fun message(): String?

  fun body(): JsonReaderEx?

  fun refs(): List<SomeHandle>?

  fun asResponse(): CommandResponse
}

@JsonType
interface Handle {
  fun type(): String
}

/**
 * An entry of a message's refs: a value, script or context mirror.
 */
@JsonType
interface SomeHandle : Handle {
  fun handle(): Int

  /**
   * The same JSON read as a ValueHandle, with this handle as its base.
   */
  fun asValueHandle(): ValueHandle
}

/**
 * A reference to a mirror: {"ref": N}, with the display data (type, className, value, name) when
 * the request asked for inline refs.
 */
@JsonType
interface SomeRef {
  fun ref(): Int

  /**
   * Same member as ref(): both resolve to "ref".
   */
  fun getRef(): Int

  /**
   * Null when the member is absent, which getWithDisplayData treats as a bare reference.
   */
  fun getType(): String?

  fun getClassName(): String?

  fun getValue(): String?

  val name: String?

  /**
   * Null when the reference carries only the handle number.
   */
  fun getWithDisplayData(): SomeRef? = if (getType() == null) null else this
}

/**
 * One entry of an object's "properties": {"name", "ref"} or {"name", "value": SomeRef}.
 */
@JsonType
interface PropertyRef : SomeRef {
  /**
   * Null in the {"name", "ref"} form; extractObjectProperties then uses the entry itself as the
   * reference.
   */
  fun value(): SomeRef?
}

@JsonType
interface ObjectValueHandle : JsonSubtype<ValueHandle> {
  /**
   * Null when absent; extractObjectProperties turns that into an empty list.
   */
  fun properties(): List<PropertyRef>?

  fun constructorFunction(): SomeRef

  fun asFunction(): FunctionValueHandle
}

@JsonType
interface FunctionValueHandle : JsonSubtype<ObjectValueHandle> {
  fun scriptId(): Int

  fun line(): Int

  fun column(): Int

  fun scopes(): List<ScopeDescriptor>
}

@JsonType
interface ScriptHandle {
  /**
   * -1 when absent, which validScript rejects.
   */
  val id: Int
  val name: String?
  val source: String?
  val lineOffset: Int
  val columnOffset: Int
  val lineCount: Int
  /**
   * Either "scriptType" or "script_type"; getScriptType maps 0 to 2 and gives null for anything
   * else.
   */
  val scriptType: Int
}

@JsonType
interface ObjectRef {
  val ref: Int
}

@JsonType
interface ScopeBody {
  /**
   * Backticks because object is a Kotlin keyword; the JSON member is "object".
   */
  fun `object`(): ObjectRef
}

@JsonType
interface BacktraceResult {
  fun frames(): List<FrameInfo>
}

@JsonType
interface BreakEventBody {
  /**
   * An array type, so absent gives null, not -1; findRelatedBreakpoints then finds nothing.
   */
  fun breakpoints(): IntArray?

  fun exception(): ValueHandle?

  fun uncaught(): Boolean

  fun sourceLineText(): String?
}

@JsonType
interface ScriptCollectedBody {
  fun script(): ScriptId

  @JsonType
  interface ScriptId {
    fun id(): Int
  }
}

@JsonType
interface AfterCompileBody {
  fun script(): ScriptHandle?
}

@JsonType
interface LocationValue {
  val line: Int
  val column: Int
}

@JsonType
interface SetBreakpointResult {
  /**
   * The VM id that doSetBreakpoint stores on the breakpoint.
   */
  fun breakpoint(): Int

  /**
   * Null or empty means the breakpoint is not reported as resolved.
   */
  fun actualLocations(): List<LocationValue>?
}

/**
 * The result of a live edit ("changelive") or a frame restart ("restartframe").
 */
@JsonType
interface LiveEditResult {
  fun stack_modified(): Boolean

  fun stack_update_needs_step_in(): Boolean
}

@JsonType
interface RestartFrameResult {
  fun result(): LiveEditResult

  val resultDescription: LiveEditResult
    get() = result()
}

/**
 * Writes where a scope lives: a frame (frameNumber) or a function (functionHandle).
 */
interface ScopeHost {
  /**
   * Writes into an open request object, as ScopeMessage and SetVariableValue call it.
   */
  fun writeScope(writer: JsonWriter)

  fun writeScopeRequest(writer: JsonWriter)
}

/**
 * THIS gives createPropertyItem the name "this".
 */
enum class PropertyNameGetter(val propertyName: String) {
  THIS("this")
}

// The commands below (getFrames, getScripts, getObjects…) are the ones debuggerSupport.js adds to the VM.

@JsonType
interface ScopeDescriptor {
  val type: Int
  val index: Int
}

@JsonType
interface FrameDescriptor {
  val scriptId: Int
  val line: Int
  val column: Int
  val index: Int
  val functionName: String?
  val hasReceiver: Boolean

  fun scopes(): List<ScopeDescriptor>
}

@JsonType
interface PropertyDescriptor {
  val name: String?
  val objectId: Int
  val type: Int
  val value: String?
  val getter: Int
  /**
   * Absent gives -1, as for getter.
   */
  val setter: Int
}

@JsonType
interface ObjectDescriptor {
  val id: Int
  val type: Int
  val className: String?
  val description: String?
  val length: Int
  /**
   * Null when absent, unlike length, which reads -1.
   */
  val properties: List<PropertyDescriptor>?
}

@JsonType
interface FunctionDescriptor {
  val scriptId: Int
  val line: Int
  val column: Int

  fun scopes(): List<ScopeDescriptor>
}

@JsonType
interface ScriptDescriptor {
  val id: Int
  val type: Int
  val startLine: Int
  val startColumn: Int
  val endLine: Int
  val sourceMapUrl: String?

  fun path(): String?
}

@JsonType
interface GetFramesResult {
  val objects: List<ObjectDescriptor>?

  fun frames(): List<FrameDescriptor>
}

@JsonType
interface GetScriptsResult {
  fun scripts(): List<ScriptDescriptor>
}

@JsonType
interface GetObjectsResult {
  fun objects(): List<ObjectDescriptor>
}

@JsonType
interface GetPropertiesResult {
  val objects: List<ObjectDescriptor>?

  fun properties(): List<PropertyDescriptor>
}

@JsonType
interface GetIndexedPropertiesResult {
  val objects: List<ObjectDescriptor>?
  val ranges: IntArray?
  val values: List<String>?
  val properties: List<PropertyDescriptor>?
}

@JsonType
interface GetScopeObjectResult {
  val objects: List<ObjectDescriptor>?
  val id: Int
}

@JsonType
interface GetFunctionResult {
  fun `fun`(): FunctionDescriptor
}

@JsonType
interface GetFrameReceiverResult {
  val objects: List<ObjectDescriptor>?
  val objectId: Int
}

@JsonType
interface EvaluateResult {
  val objects: List<ObjectDescriptor>?

  fun result(): PropertyDescriptor
}

@JsonType
interface PausedEventData {
  val breakpoints: IntArray?
  val objects: List<ObjectDescriptor>?

  fun frame(): FrameDescriptor

  /**
   * Binds the "paused" event name to reading its data as PausedEventData.
   */
  companion object TYPE : EventType<PausedEventData, ProtocolResponseReader>("paused") {
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.read(PausedEventData::class.java, reader)
  }
}

@JsonType
interface ScriptParsedEventData {
  fun script(): ScriptDescriptor

  /**
   * Binds "scriptParsed" the same way.
   */
  companion object TYPE : EventType<ScriptParsedEventData, ProtocolResponseReader>("scriptParsed") {
    override fun read(protocolReader: ProtocolResponseReader, reader: JsonReaderEx) = protocolReader.read(ScriptParsedEventData::class.java, reader)
  }
}
