/*
 * Connects a Chrome debugging session to the IDE's JavaScript debugger. Once the connection
 * starts, it subscribes to three protocol events and sends them through a ConsoleMessageManager.
 * That manager holds back the latest console message so that identical ones collapse into a single
 * printed entry with a repeat count. The class also turns on an "any first line" breakpoint for
 * generated script names and clears the console on navigation. A static helper reloads a page and
 * restores its scroll position.
 */
package com.intellij.chromeConnector.debugger

import com.intellij.execution.ExecutionResult
import com.intellij.javascript.debugger.impl.DebuggableFileFinder
import com.intellij.openapi.Disposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.util.Alarm
import com.intellij.util.Consumer
import com.intellij.util.PairFunction
import com.intellij.util.SingleAlarm
import com.intellij.util.Url
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.breakpoints.XLineBreakpoint
import com.jetbrains.debugger.wip.WipConsoleMessageTask
import com.jetbrains.debugger.wip.WipExceptionThrown
import com.jetbrains.javascript.debugger.JavaScriptDebugProcess
import com.jetbrains.javascript.debugger.JavaScriptDebuggerViewSupport
import com.jetbrains.javascript.debugger.SyntheticSuspendBreakpointInfo
import com.jetbrains.javascript.debugger.V8ValueMarkerProvider
import org.jetbrains.debugger.DebugEventAdapter
import org.jetbrains.debugger.Location
import org.jetbrains.debugger.Script
import org.jetbrains.debugger.SuspendContext
import org.jetbrains.debugger.connection.VmConnection
import org.jetbrains.debugger.values.Value
import org.jetbrains.wip.SerializableValue
import org.jetbrains.wip.WipCommandProcessor
import org.jetbrains.wip.WipNetworkManager
import org.jetbrains.wip.WipVm
import org.jetbrains.wip.protocol.console.ConsoleMessageValue
import org.jetbrains.wip.protocol.console.MessageAddedEventData
import org.jetbrains.wip.protocol.page.Reload
import org.jetbrains.wip.protocol.runtime.ConsoleAPICalledEventData
import org.jetbrains.wip.protocol.runtime.Evaluate
import org.jetbrains.wip.protocol.runtime.EvaluateResult
import org.jetbrains.wip.protocol.runtime.ExceptionThrownEventData
import org.jetbrains.wip.protocol.runtime.RemoteObjectValue
import org.jetbrains.wip.protocol.runtime.StackTraceValue

open class ChromeDebugProcess(session: XDebugSession, finder: DebuggableFileFinder, connection: VmConnection<*>, executionResult: ExecutionResult?) : JavaScriptDebugProcess<VmConnection<*>>(session, finder, connection, executionResult) {
  /**
   * Built on first use; only SerializableValue instances yield a reference id, so markers cannot
   * be attached to other values.
   */
  override val valueMarkerProvider: V8ValueMarkerProvider by lazy { object : V8ValueMarkerProvider(this@ChromeDebugProcess) {
    override fun getRefId(value: Value?): String? {
      return if (value is SerializableValue) value.refId else null
    }
  }}
  private var breakpointLanguageHint: PairFunction<XLineBreakpoint<*>, Location, String>? = null

  init {
    connection.executeOnStart {
      val vm = vm as WipVm
      val messageManager = ConsoleMessageManager(vm.networkManager, this@ChromeDebugProcess)
      // Console-domain messages, runtime console API calls adapted by RuntimeConsoleMessage, and
      // uncaught exceptions all share one manager, so they reach the printer in arrival order.
      vm.commandProcessor.eventMap.add(MessageAddedEventData.TYPE) { messageManager.add(it.message()) }
      vm.commandProcessor.eventMap.add(ConsoleAPICalledEventData.TYPE) { messageManager.add(RuntimeConsoleMessage(it)) }
      vm.commandProcessor.eventMap.add(ExceptionThrownEventData.TYPE) { messageManager.add(WipExceptionThrown(it)) }
    }

    isElementsInspectorEnabled = true

    connection.addDebugListener(object : DebugEventAdapter() {
      override fun navigated(newUrl: String) {
        // Each navigation wipes earlier console output, so messages from the previous page do not
        // linger.
        consolePrinter.clear()
      }
    })
  }

  override fun getBreakpointLanguageHint(breakpoint: XLineBreakpoint<*>?, location: Location): String? {
    // Without a hint set through setBreakpointLanguageHint, no language is suggested and null is
    // returned.
    return if (breakpointLanguageHint == null) null else breakpointLanguageHint!!.`fun`(breakpoint, location)
  }

  fun setBreakpointLanguageHint(breakpointLanguageHint: PairFunction<XLineBreakpoint<*>, Location, String>?) {
    this.breakpointLanguageHint = breakpointLanguageHint
  }

  override fun createDebuggerViewSupport(): JavaScriptDebuggerViewSupport {
    return BrowserJavaScriptDebuggerViewSupport(this)
  }

  override fun getCurrentLocationUrl(): Url? {
    val vm = vm as WipVm?
    return vm?.currentUrl
  }

  /**
   * replaceAll removes every match of HEX_POSTFIX_PATTERN, not only the first.
   */
  override fun normalizeMemberNameIfNotProcessedByDebugAware(name: String) = HEX_POSTFIX_PATTERN.matcher(name).replaceAll("")

  override fun doSetBreakpoints() {
    if (Registry.`is`("js.debugger.chrome.use.any.breakpoint", true)) {
      // The pattern accepts only a bare file name with no slash or backslash, ending in a hyphen,
      // digits and ".js" in any letter case: "chunk-12.JS" matches, "dir/chunk-12.js" does not.
      // The Registry flag defaults to true when unset.
      lineBreakpointManager.setAnyFirstLineBreakpoint("^[^/\\\\]+-\\d+\\.([jJ][sS])$")
    }
    super.doSetBreakpoints()
  }

  override fun getSyntheticSuspend(context: SuspendContext<*>, script: Script): SyntheticSuspendBreakpointInfo? {
    // Works with the breakpoint registered in doSetBreakpoints, which can turn a first-line stop
    // into a synthetic suspend.
    return processAnyFirstLineBreakpoint(context, script)
  }

  /**
   * Holds at most one pending message and prints it with the number of identical messages that
   * followed it.
   */
  private inner class ConsoleMessageManager(private val networkManager: WipNetworkManager, private val disposable: Disposable) {
    var lastMessage: ConsoleMessageValue? = null
    var repeatCount = 0
    // flushes the pending message once no identical message arrived within the delay
    private val flush = Runnable {
      val lastMessage = lastMessage
      if (lastMessage != null) {
        this.lastMessage = null
        doAdd(lastMessage)
        repeatCount = 0
      }
    }
    /**
     * Runs the flush on a pooled thread 100 ms after the last request and is released with the
     * debug process.
     */
    val alarm = SingleAlarm(flush, 100, Alarm.ThreadToUse.POOLED_THREAD, disposable)

    @Synchronized
    fun add(message: ConsoleMessageValue) {
      val lastMessage = lastMessage
      if (lastMessage != null) {
        // identical consecutive messages are collapsed into one with a repeat count
        if (lastMessage.executionContextId == message.executionContextId
          && lastMessage.line == message.line
          && lastMessage.column == message.column
          && lastMessage.level() == message.level()
          && lastMessage.url == message.url
          && lastMessage.text() == message.text()
          && lastMessage.parameters == message.parameters) {
          // Returns before rescheduling the alarm, so the 100 ms delay counts from when the first
          // message of the run was stored. Example: three identical messages leave repeatCount at
          // 2, and the entry is printed with that count.
          repeatCount++
          return
        }

        doAdd(lastMessage)
      }

      this.lastMessage = message
      repeatCount = 0
      alarm.cancelAndRequest()
    }

    /** An uncaught exception is printed after the message still held back, in the order the page gave them. */
    @Synchronized
    fun add(exception: WipExceptionThrown) {
      flush.run()
      consolePrinter.add(exception, 0)
    }

    @Synchronized
    fun doAdd(message: ConsoleMessageValue) {
      // The repeat count is passed separately, because RuntimeConsoleMessage always reports
      // repeatCount 0.
      consolePrinter.add(WipConsoleMessageTask(message, networkManager.getRequest(message.networkRequestId)), repeatCount)
    }
  }

  companion object {
    /**
     * The page state is read by value, so the result arrives as a map of plain numbers and the
     * URL.
     */
    fun reloadPage(commandProcessor: WipCommandProcessor) {
      // remember the scroll position to restore it after the reload
      commandProcessor
        .send(Evaluate("(function() { return {x: window.scrollX, y: window.scrollY, url: document.URL} })()", returnByValue = true))
        .done(object : Consumer<EvaluateResult> {
          override fun consume(result: EvaluateResult) {
            val page = result.result().value() as Map<*, *>
            val reloadResult = commandProcessor.send(Reload(true))
            // Rounding skips the restore for tiny offsets: a scrollY of 0.4 rounds to 0, while
            // 120.6 triggers it.
            if (Math.round((page["x"] as Double)) != 0L || Math.round((page["y"] as Double)) != 0L) {
              reloadResult.done(object : Consumer<Unit> {
                override fun consume(t: Unit) {
                  // Sent only after the reload completes; the Double values are concatenated
                  // directly, for example "window.scroll(0.0, 120.6)".
                  commandProcessor.send(Evaluate("window.scroll(" + page["x"] + ", " + page["y"] + ")"))
                }
              })
            }
          }
        })
        .rejected(object : Consumer<Throwable> {
          override fun consume(throwable: Throwable) {
            // If the position cannot be read, the page is still reloaded, just without restoring
            // the scroll.
            commandProcessor.send(Reload(true))
          }
        })
    }
  }
}

/** A console API call as the runtime domain reports it, read as the console domain's message. */
private class RuntimeConsoleMessage(event: ConsoleAPICalledEventData) : ConsoleMessageValue {
  /**
   * The first call frame supplies the position, script and URL; with no stack trace all of these
   * fall back.
   */
  private val frame = event.stackTrace?.callFrames()?.firstOrNull()
  override val column = frame?.columnNumber ?: 0
  override val executionContextId = event.executionContextId
  // the console domain counts lines from 1
  override val line = (frame?.lineNumber ?: -1) + 1
  override val messageId = 0
  override val networkRequestId: String? = null
  // the runtime domain labels a group's end "console.groupEnd"; the console domain's end carries nothing
  override val parameters: List<RemoteObjectValue> = if (event.type() == ConsoleAPICalledEventData.EventType.END_GROUP) emptyList() else event.args()
  override val relatedMessageId = 0
  /**
   * Always 0; the manager counts repeats itself.
   */
  override val repeatCount = 0
  override val scriptId = frame?.scriptId()
  override val stack: StackTraceValue? = event.stackTrace
  override val timestamp = event.timestamp
  /**
   * Matched by enum constant name; any runtime type with no same-named constant becomes LOG.
   */
  override val type = ConsoleMessageValue.Type.values().firstOrNull { it.name == event.type().name } ?: ConsoleMessageValue.Type.LOG
  override val url = frame?.url()
  /**
   * An assertion is raised to ERROR. Other types map to the level of the same name, or to LOG when
   * none exists.
   */
  private val level = if (event.type() == ConsoleAPICalledEventData.EventType.ASSERT) ConsoleMessageValue.Level.ERROR
                      else ConsoleMessageValue.Level.values().firstOrNull { it.name == event.type().name } ?: ConsoleMessageValue.Level.LOG
  override fun level() = level
  override fun source() = ConsoleMessageValue.Source.CONSOLE_API
  /**
   * text() is the same for every runtime message, so the manager's duplicate check tells them
   * apart by position, level, URL and parameters.
   */
  override fun text() = ""
}
