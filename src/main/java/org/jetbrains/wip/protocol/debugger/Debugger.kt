package org.jetbrains.wip.protocol.debugger

import org.jetbrains.jsonProtocol.writeBoolean
import org.jetbrains.jsonProtocol.writeEnum
import org.jetbrains.jsonProtocol.writeInt
import org.jetbrains.jsonProtocol.writeString
import org.jetbrains.wip.protocol.WipRequest
import org.jetbrains.wip.protocol.runtime.CallArgument
import org.jetbrains.wip.protocol.runtime.CompileScriptResult
import org.jetbrains.wip.protocol.runtime.RunScriptResult

/**
 * Takes no parameters, so the request carries only the method name and is ready to send as built.
 */
fun Enable(): WipRequest<Unit> = WipRequest("Debugger.enable")

/**
 * Like Enable, this sends no parameters beyond the method name.
 */
fun Disable(): WipRequest<Unit> = WipRequest("Debugger.disable")

/**
 * Activates / deactivates all breakpoints on the page.
 */
fun SetBreakpointsActive(active: Boolean): WipRequest<Unit> {
  // Pattern shared by every builder below: create the request typed by its result, write each
  // parameter by name, then return it. Nothing is sent here.
  val m = WipRequest<Unit>("Debugger.setBreakpointsActive")
  // Written with no default argument, so the value goes out whether it is true or false.
  m.writeBoolean("active", active)
  return m
}

/**
 * Makes page not interrupt on any pauses (breakpoint, exception, dom exception etc).
 */
fun SetSkipAllPauses(skipped: Boolean): WipRequest<Unit> {
  val m = WipRequest<Unit>("Debugger.setSkipAllPauses")
  m.writeBoolean("skipped", skipped)
  return m
}

/**
 * Sets JavaScript breakpoint at given location specified either by URL or URL regex. Once this command is issued, all existing parsed scripts will have breakpoints resolved and returned in `locations` property. Further matching script parsing will result in subsequent `breakpointResolved` events issued. This logical breakpoint will survive page reloads.
 */
fun SetBreakpointByUrl(lineNumber: Int, url: CharSequence? = null, urlRegex: CharSequence? = null, columnNumber: Int = -1, condition: CharSequence? = null): WipRequest<SetBreakpointByUrlResult> {
  val m = WipRequest<SetBreakpointByUrlResult>("Debugger.setBreakpointByUrl")
  // Only lineNumber is written unconditionally. Both url and urlRegex default to null, and nothing
  // here requires either one, so a caller can build a request naming neither.
  m.writeInt("lineNumber", lineNumber)
  m.writeString("url", url, null)
  m.writeString("urlRegex", urlRegex, null)
  // -1 is both the parameter default and the writer default. A caller that gives no column
  // therefore hands the writer its default value; column 0 is a real value and is not the same as
  // "no column".
  m.writeInt("columnNumber", columnNumber, -1)
  // The condition is passed through as given; no check is made that it is valid JavaScript.
  m.writeString("condition", condition, null)
  return m
}

/**
 * Sets JavaScript breakpoint at a given location.
 */
fun SetBreakpoint(location: Location, condition: CharSequence? = null): WipRequest<SetBreakpointResult> {
  val m = WipRequest<SetBreakpointResult>("Debugger.setBreakpoint")
  // Location is written as a nested object rather than a flat string.
  m.writeMessage("location", location)
  m.writeString("condition", condition, null)
  return m
}

/**
 * Removes JavaScript breakpoint.
 */
fun RemoveBreakpoint(breakpointId: CharSequence): WipRequest<Unit> {
  val m = WipRequest<Unit>("Debugger.removeBreakpoint")
  // Required parameter; written with no default.
  m.writeString("breakpointId", breakpointId)
  return m
}

/**
 * Continues execution until specific location is reached.
 */
fun ContinueToLocation(location: Location, interstatementLocation: Boolean = false): WipRequest<Unit> {
  val m = WipRequest<Unit>("Debugger.continueToLocation")
  m.writeMessage("location", location)
  // false matches the parameter default, so leaving the argument out and passing false reach the
  // writer the same way.
  m.writeBoolean("interstatementLocation", interstatementLocation, false)
  return m
}

/**
 * Steps over the statement.
 */
fun StepOver(): WipRequest<Unit> = WipRequest("Debugger.stepOver")

/**
 * Steps into the function call.
 */
fun StepInto(): WipRequest<Unit> = WipRequest("Debugger.stepInto")

/**
 * Steps out of the function call.
 */
fun StepOut(): WipRequest<Unit> = WipRequest("Debugger.stepOut")

/**
 * Stops on the next JavaScript statement.
 */
fun Pause(): WipRequest<Unit> = WipRequest("Debugger.pause")

/**
 * Resumes JavaScript execution.
 */
fun Resume(): WipRequest<Unit> = WipRequest("Debugger.resume")

/**
 * Steps into next scheduled async task if any is scheduled before next pause.
 */
fun StepIntoAsync(): WipRequest<Unit> = WipRequest("Debugger.stepIntoAsync")

/**
 * Searches for given string in script content.
 * @param scriptId Id of the script to search in.
 * @param query String to search for.
 * @param caseSensitive If true, search is case sensitive.
 * @param isRegex If true, treats string parameter as regex.
 */
fun SearchInContent(scriptId: CharSequence, query: CharSequence, caseSensitive: Boolean = false, isRegex: Boolean = false): WipRequest<SearchInContentResult> {
  val m = WipRequest<SearchInContentResult>("Debugger.searchInContent")
  // scriptId and query are required and always written. The two flags carry false as their
  // default.
  m.writeString("scriptId", scriptId)
  m.writeString("query", query)
  m.writeBoolean("caseSensitive", caseSensitive, false)
  m.writeBoolean("isRegex", isRegex, false)
  return m
}

/**
 * Asks whether the script source can be edited live.
 */
fun CanSetScriptSource(): WipRequest<CanSetScriptSourceResult> = WipRequest("Debugger.canSetScriptSource")

/**
 * Edits JavaScript source live.
 * @param scriptId Id of the script to edit.
 * @param scriptSource New content of the script.
 * @param preview If true the change will not actually be applied. Preview mode may be used to get result description without actually modifying the code.
 */
fun SetScriptSource(scriptId: CharSequence, scriptSource: CharSequence, preview: Boolean = false): WipRequest<SetScriptSourceResult> {
  val m = WipRequest<SetScriptSourceResult>("Debugger.setScriptSource")
  m.writeString("scriptId", scriptId)
  m.writeString("scriptSource", scriptSource)
  // preview defaults to false, so without it the edit is actually applied.
  m.writeBoolean("preview", preview, false)
  return m
}

/**
 * Restarts particular call frame from the beginning.
 * @param callFrameId Call frame identifier to restart.
 */
fun RestartFrame(callFrameId: CharSequence): WipRequest<RestartFrameResult> {
  val m = WipRequest<RestartFrameResult>("Debugger.restartFrame")
  // The frame id is written as given; nothing here checks that the frame exists.
  m.writeString("callFrameId", callFrameId)
  return m
}

/**
 * Returns source for the script with given id.
 * @param scriptId Id of the script to get source for.
 */
fun GetScriptSource(scriptId: CharSequence): WipRequest<GetScriptSourceResult> {
  val m = WipRequest<GetScriptSourceResult>("Debugger.getScriptSource")
  m.writeString("scriptId", scriptId)
  return m
}

/**
 * Returns detailed information on given function.
 * @param functionId Id of the function to get details for.
 */
fun GetFunctionDetails(functionId: CharSequence): WipRequest<GetFunctionDetailsResult> {
  val m = WipRequest<GetFunctionDetailsResult>("Debugger.getFunctionDetails")
  m.writeString("functionId", functionId)
  return m
}

/**
 * Returns detailed information on given generator object.
 * @param objectId Id of the generator object to get details for.
 */
fun GetGeneratorObjectDetails(objectId: CharSequence): WipRequest<GetGeneratorObjectDetailsResult> {
  val m = WipRequest<GetGeneratorObjectDetailsResult>("Debugger.getGeneratorObjectDetails")
  m.writeString("objectId", objectId)
  return m
}

/**
 * Returns entries of given collection.
 * @param objectId Id of the collection to get entries for.
 */
fun GetCollectionEntries(objectId: CharSequence): WipRequest<GetCollectionEntriesResult> {
  val m = WipRequest<GetCollectionEntriesResult>("Debugger.getCollectionEntries")
  m.writeString("objectId", objectId)
  return m
}

/**
 * Defines pause on exceptions state. Can be set to stop on all exceptions, uncaught exceptions or no exceptions. Initial pause on exceptions state is `none`.
 * @param state Pause on exceptions mode.
 */
fun SetPauseOnExceptions(state: State): WipRequest<Unit> {
  val m = WipRequest<Unit>("Debugger.setPauseOnExceptions")
  // The state is written through writeEnum, so it goes out as one of the State constants rather
  // than as free text.
  m.writeEnum("state", state)
  return m
}

/**
 * Evaluates expression on a given call frame.
 * @param callFrameId Call frame identifier to evaluate on.
 * @param expression Expression to evaluate.
 * @param objectGroup String object group name to put result into (allows rapid releasing resulting object handles using `releaseObjectGroup`).
 * @param includeCommandLineAPI Specifies whether command line API should be available to the evaluated expression, defaults to false.
 * @param doNotPauseOnExceptionsAndMuteConsole Specifies whether evaluation should stop on exceptions and mute console. Overrides setPauseOnException state.
 * @param returnByValue Whether the result is expected to be a JSON object that should be sent by value.
 * @param generatePreview Whether preview should be generated for the result.
 */
fun EvaluateOnCallFrame(callFrameId: CharSequence, expression: CharSequence, objectGroup: CharSequence? = null, includeCommandLineAPI: Boolean = false, doNotPauseOnExceptionsAndMuteConsole: Boolean = false, returnByValue: Boolean = false, generatePreview: Boolean = false): WipRequest<EvaluateOnCallFrameResult> {
  val m = WipRequest<EvaluateOnCallFrameResult>("Debugger.evaluateOnCallFrame")
  m.writeString("callFrameId", callFrameId)
  m.writeString("expression", expression)
  // A null objectGroup matches the writer default.
  m.writeString("objectGroup", objectGroup, null)
  m.writeBoolean("includeCommandLineAPI", includeCommandLineAPI, false)
  // This flag overrides the pause-on-exceptions state set by SetPauseOnExceptions, but only for
  // this one evaluation.
  m.writeBoolean("doNotPauseOnExceptionsAndMuteConsole", doNotPauseOnExceptionsAndMuteConsole, false)
  m.writeBoolean("returnByValue", returnByValue, false)
  m.writeBoolean("generatePreview", generatePreview, false)
  return m
}

/**
 * Compiles expression.
 * @param expression Expression to compile.
 * @param sourceURL Source url to be set for the script.
 * @param persistScript Specifies whether the compiled script should be persisted.
 * @param executionContextId Specifies in which execution context to perform script run.
 */
fun CompileScript(expression: CharSequence, sourceURL: CharSequence, persistScript: Boolean, executionContextId: Int): WipRequest<CompileScriptResult> {
  val m = WipRequest<CompileScriptResult>("Debugger.compileScript")
  m.writeString("expression", expression)
  m.writeString("sourceURL", sourceURL)
  // All four parameters of CompileScript are required and have no writer default, so each is
  // written on every call, including persistScript when it is false.
  m.writeBoolean("persistScript", persistScript)
  m.writeInt("executionContextId", executionContextId)
  return m
}

/**
 * Runs script with given id in a given context.
 * @param scriptId Id of the script to run.
 * @param executionContextId Specifies in which execution context to perform script run.
 * @param objectGroup Symbolic group name that can be used to release multiple objects.
 * @param doNotPauseOnExceptionsAndMuteConsole Specifies whether script run should stop on exceptions and mute console. Overrides setPauseOnException state.
 */
fun RunScript(scriptId: CharSequence, executionContextId: Int, objectGroup: CharSequence? = null, doNotPauseOnExceptionsAndMuteConsole: Boolean = false): WipRequest<RunScriptResult> {
  val m = WipRequest<RunScriptResult>("Debugger.runScript")
  m.writeString("scriptId", scriptId)
  // executionContextId has no sentinel or default, so every value given, including 0, is written.
  m.writeInt("executionContextId", executionContextId)
  m.writeString("objectGroup", objectGroup, null)
  m.writeBoolean("doNotPauseOnExceptionsAndMuteConsole", doNotPauseOnExceptionsAndMuteConsole, false)
  return m
}

/**
 * Changes value of variable in a callframe. Object-based scopes are not supported and must be mutated manually.
 * @param scopeNumber 0-based number of scope as it is listed in scope chain. Only 'local', 'closure' and 'catch' scope types are allowed. Other scopes could be manipulated manually.
 * @param variableName Variable name.
 * @param newValue New variable value.
 * @param callFrameId Id of callframe that holds variable.
 * @param functionObjectId Object id of closure (function) that holds variable.
 */
fun SetVariableValue(scopeNumber: Int, variableName: CharSequence, newValue: CallArgument, callFrameId: CharSequence? = null, functionObjectId: CharSequence? = null): WipRequest<Unit> {
  val m = WipRequest<Unit>("Debugger.setVariableValue")
  // scopeNumber is a 0-based index into the scope chain; 0 is the innermost listed scope.
  // callFrameId and functionObjectId are both optional, and nothing here requires either one.
  m.writeInt("scopeNumber", scopeNumber)
  m.writeString("variableName", variableName)
  // newValue is written as a nested CallArgument object.
  m.writeMessage("newValue", newValue)
  m.writeString("callFrameId", callFrameId, null)
  m.writeString("functionObjectId", functionObjectId, null)
  return m
}

/**
 * Returns possible step-in positions for the given call frame.
 * @param callFrameId Id of the call frame to get positions for.
 */
fun GetStepInPositions(callFrameId: CharSequence): WipRequest<GetStepInPositionsResult> {
  val m = WipRequest<GetStepInPositionsResult>("Debugger.getStepInPositions")
  m.writeString("callFrameId", callFrameId)
  return m
}

/**
 * Returns call stack including variables changed since VM was paused. V8 only feature.
 */
fun GetBacktrace(): WipRequest<GetBacktraceResult> = WipRequest("Debugger.getBacktrace")

/**
 * Makes backend skip stack frames of the given script.
 * @param script Script whose stack frames should be skipped.
 * @param skipContentScripts Whether content scripts should be skipped.
 */
fun SkipStackFrames(script: CharSequence? = null, skipContentScripts: Boolean = false): WipRequest<Unit> {
  val m = WipRequest<Unit>("Debugger.skipStackFrames")
  // A null script matches the writer default.
  m.writeString("script", script, null)
  m.writeBoolean("skipContentScripts", skipContentScripts, false)
  return m
}

/**
 * Sets async call stack size capture limit for V8. Overrides asynCallStackDepth setting. Call stacks of async callbacks will be appended to the actual call stack trace.
 * @param maxDepth Maximum call stack depth. Set to zero to remove limit. Call stacks attached to exceptions have hardcoded one async call stack unless they were issued by console.assert().
 */
fun SetAsyncCallStackDepth(maxDepth: Int): WipRequest<Unit> {
  val m = WipRequest<Unit>("Debugger.setAsyncCallStackDepth")
  // No writer default is given, so 0 is written as well. Per the doc above, 0 removes the depth
  // limit instead of disabling capture.
  m.writeInt("maxDepth", maxDepth)
  return m
}

/**
 * Enables Promise tracking. The specified value controls if the stacktrace
 * information would be captured along with rejected Promises or not.
 * With --async-stack-traces enabled, using captureStacks=true may cause
 * significant overhead.
 */
fun EnablePromiseTracker(captureStacks: Boolean = false): WipRequest<Unit> {
  val m = WipRequest<Unit>("Debugger.enablePromiseTracker")
  // false matches the writer default. True asks for stack capture, which the doc above warns can
  // be costly.
  m.writeBoolean("captureStacks", captureStacks, false)
  return m
}

fun DisablePromiseTracker(): WipRequest<Unit> = WipRequest("Debugger.disablePromiseTracker")

/**
 * Returns a Promise with the given id.
 */
fun GetPromiseById(promiseId: Int, objectGroup: CharSequence? = null): WipRequest<GetPromiseByIdResult> {
  val m = WipRequest<GetPromiseByIdResult>("Debugger.getPromiseById")
  // promiseId is always written. objectGroup is optional and null by default.
  m.writeInt("promiseId", promiseId)
  m.writeString("objectGroup", objectGroup, null)
  return m
}

/**
 * Tells to report collected debugger agent async operation events before the next command response.
 */
fun FlushAsyncOperationEvents(): WipRequest<Unit> = WipRequest("Debugger.flushAsyncOperationEvents")

/**
 * Sets the breakpoint in debugger agent which breakpoints
 * when async operation with given id starts.
 */
fun SetAsyncOperationBreakpoint(operationId: Int): WipRequest<Unit> {
  val m = WipRequest<Unit>("Debugger.setAsyncOperationBreakpoint")
  // The same operationId is used by RemoveAsyncOperationBreakpoint to clear this breakpoint.
  m.writeInt("operationId", operationId)
  return m
}

/**
 * Removes the breakpoint in debugger agent which breakpoints
 * when async operation with given id starts.
 */
fun RemoveAsyncOperationBreakpoint(operationId: Int): WipRequest<Unit> {
  val m = WipRequest<Unit>("Debugger.removeAsyncOperationBreakpoint")
  // Pairs with SetAsyncOperationBreakpoint through the same operationId.
  m.writeInt("operationId", operationId)
  return m
}
