package org.jetbrains.v8.protocol

import com.google.gson.stream.JsonWriter
import gnu.trove.TIntArrayList
import gnu.trove.TIntHashSet
import org.chromium.sdk.internal.v8native.protocol.input.ChangeLiveBody
import org.chromium.sdk.internal.v8native.protocol.input.FrameInfo
import org.chromium.sdk.internal.v8native.protocol.input.ValueHandle
import gnu.trove.TIntObjectHashMap
import org.jetbrains.jsonProtocol.OutMessage
import org.jetbrains.jsonProtocol.Request

/**
 * {"type": "request", "command": C, "arguments": {…}, "seq": N}. The arguments object is opened by the first argument
 * and stays open until the request is sent, so callers may add to it through [writer]. A request without arguments
 * has no "arguments" at all: the VM reads an empty one as a step into, for "continue".
 */
class V8Request<RESULT>(override val methodName: String) : OutMessage(), Request<RESULT> {
  /**
   * This ensures "arguments" is opened at most once per request.
   */
  private var argumentsStarted = false

  init {
    writer.name("type").value("request")
    writer.name("command").value(methodName)
  }

  /**
   * Idempotent: every non-null argument calls this, but only the first opens the object.
   */
  public override fun beginArguments() {
    if (!argumentsStarted) {
      argumentsStarted = true
      writer.name("arguments").beginObject()
    }
  }

  /**
   * The arguments object is closed before "seq", so "seq" stays at the top level of the message.
   */
  override fun finalize(id: Int) {
    if (argumentsStarted) {
      writer.endObject()
    }
    writer.name("seq").value(id.toLong())
    close()
  }

  companion object {
    /**
     * The VM's default maxStringLength: longer strings come truncated, followed by "... (length: N)".
     */
    const val MAX_STRING_LENGTH = 80
  }
}

/**
 * Null arguments are left out entirely. For example, toFrame null gives
 * {"arguments":{"fromFrame":0,…}} with no "toFrame", and all-null arguments give no "arguments"
 * member.
 */
private fun <T> request(command: String, vararg arguments: Pair<String, Any?>): V8Request<T> {
  val m = V8Request<T>(command)
  for ((name, value) in arguments) {
    if (value != null) {
      m.beginArguments()
      writeValue(m.writer.name(name), value)
    }
  }
  return m
}

/**
 * Int, Boolean and IntArray are written as JSON numbers, booleans and arrays. Anything else,
 * including Long or CharSequence, is written as a string.
 */
private fun writeValue(writer: JsonWriter, value: Any) {
  when (value) {
    is Int -> writer.value(value.toLong())
    is Boolean -> writer.value(value)
    is IntArray -> {
      writer.beginArray()
      value.forEach { writer.value(it.toLong()) }
      writer.endArray()
    }
    else -> writer.value(value.toString())
  }
}

/**
 * No arguments are sent.
 */
fun Disconnect() = V8Request<Unit>("disconnect")

fun Suspend() = V8Request<Unit>("suspend")

fun ChangeBreakpoint(id: Int, enabled: Boolean, condition: String?): V8Request<Unit> {
  // The breakpoint argument always opens "arguments", so the condition written next lands inside
  // it.
  val m = request<Unit>("changebreakpoint", "breakpoint" to id, "enabled" to enabled)
  // null clears the condition
  m.writer.name("condition").value(condition)
  return m
}

fun ChangeLiveMessage(scriptId: Int, newSource: CharSequence, preview: Boolean) =
  request<ChangeLiveBody>("changelive", "script_id" to scriptId, "new_source" to newSource, "preview_only" to preview)

/**
 * frameIndex -1 evaluates in the global context. Breakpoints are off while the expression runs.
 */
fun EvaluateMessage(expression: String, frameIndex: Int) =
  request<ValueHandle>("evaluate", "expression" to expression, "disable_break" to true,
                       if (frameIndex == -1) "global" to true else "frame" to frameIndex)

/**
 * Only the top frame is requested, with refs inlined.
 */
fun FrameMessage() = request<FrameInfo>("frame", "number" to 0, "inlineRefs" to true)

/**
 * toFrame -1 means up to the last frame.
 */
fun BacktraceMessage(fromFrame: Int, toFrame: Int) =
  request<BacktraceResult>("backtrace", "fromFrame" to fromFrame, "toFrame" to toFrame.takeIf { it != -1 }, "inlineRefs" to true)

fun RestartFrameMessage(frameIndex: Int) = request<RestartFrameResult>("restartframe", "frame" to frameIndex)

/**
 * inlineRefs adds display data to the refs of the looked-up values.
 */
fun LookupMessage(handles: IntArray, inlineRefs: Boolean) =
  request<TIntObjectHashMap<ValueHandle>>("lookup", "handles" to handles, "inlineRefs" to inlineRefs)

fun ScopeMessage(scopeIndex: Int, host: ScopeHost): V8Request<ScopeBody> {
  // "number" is never null, so "arguments" is open when the host writes frameNumber or
  // functionHandle.
  val m = request<ScopeBody>("scope", "number" to scopeIndex)
  host.writeScope(m.writer)
  return m
}

/**
 * The "newValue" object is left open: the caller writes the value and closes it.
 */
fun SetVariableValue(scopeIndex: Int, host: ScopeHost, name: String): V8Request<Void> {
  // The non-null name opens "arguments", so the nested scope object goes inside it.
  val m = request<Void>("setvariablevalue", "name" to name)
  m.writer.name("scope").beginObject().name("number").value(scopeIndex.toLong())
  host.writeScope(m.writer)
  m.writer.endObject()
  // The caller must close "newValue" before sending; finalize closes only "arguments".
  m.writer.name("newValue").beginObject()
  return m
}

/**
 * types is a mask of 1 shl scriptType (4: normal scripts); id -1 and null ids ask for all scripts.
 */
fun ScriptsMessage(includeSource: Boolean = false, types: Int = 4, id: Int = -1, ids: TIntHashSet? = null) =
  request<List<ScriptHandle>>("scripts", "includeSource" to includeSource, "types" to types, "filter" to id.takeIf { it != -1 },
                              "ids" to ids?.toArray())

// the commands debuggerSupport.js adds

fun GetFrames(from: Int, to: Int = -1) = request<GetFramesResult>("getFrames", "from" to from, "to" to to.takeIf { it != -1 })

fun GetFrameReceiver(frameIndex: Int) = request<GetFrameReceiverResult>("getFrameReceiver", "frameIndex" to frameIndex)

fun GetScripts(id: Int = -1) = request<GetScriptsResult>("getScripts", "id" to id.takeIf { it != -1 })

/**
 * A single id is still sent as a one-element array.
 */
fun GetObjects(id: Int) = request<GetObjectsResult>("getObjects", "ids" to intArrayOf(id))

fun GetObjects(ids: TIntArrayList) = request<GetObjectsResult>("getObjects", "ids" to ids.toNativeArray())

fun GetProperties(id: Int) = request<GetPropertiesResult>("getProperties", "id" to id)

fun GetIndexedProperties(id: Int, bucketThreshold: Int, from: Int, to: Int, componentType: Int) =
  request<GetIndexedPropertiesResult>("getIndexedProperties", "id" to id, "bucketThreshold" to bucketThreshold, "from" to from,
                                      "to" to to, "componentType" to componentType)

fun GetFunction(id: Int) = request<GetFunctionResult>("getFunction", "id" to id)

/**
 * The caller writes the scope's host (frameIndex or functionId).
 */
fun GetScopeObject(scopeIndex: Int) = request<GetScopeObjectResult>("getScopeObject", "scopeIndex" to scopeIndex)

/**
 * Breaks stay disabled during the evaluation unless enableBreak is true.
 */
fun Evaluate(expression: String, frameIndex: Int, enableBreak: Boolean = false) =
  request<EvaluateResult>("jbEvaluate", "expression" to expression, "frameIndex" to frameIndex, "enableBreak" to enableBreak)

/**
 * type: "scriptId", "script" (a script name) or "scriptRegExp"; column -1 means the line's first statement.
 */
fun SetBreakpoint(type: String, target: Any, line: Int, column: Int, enabled: Boolean, condition: String?, ignoreCount: Int) =
  request<SetBreakpointResult>("setbreakpoint", "type" to type, "target" to target, "line" to line, "column" to column.takeIf { it != -1 },
                               "enabled" to enabled, "condition" to condition, "ignoreCount" to ignoreCount.takeIf { it > 0 })

/**
 * The id is the VM breakpoint number returned by setbreakpoint.
 */
fun ClearBreakpoint(id: Int) = request<Unit>("clearbreakpoint", "breakpoint" to id)

/**
 * type: "all" or "uncaught".
 */
fun SetExceptionBreak(type: String, enabled: Boolean) = request<Unit>("setexceptionbreak", "type" to type, "enabled" to enabled)
