package org.jetbrains.wip

import com.intellij.util.Url
import com.intellij.util.Urls
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.resolvedPromise
import org.jetbrains.debugger.AttachStateManager
import org.jetbrains.debugger.DebugEventListener
import org.jetbrains.debugger.VmBase
import org.jetbrains.jsonProtocol.Request
import org.jetbrains.wip.protocol.debugger.Enable
import org.jetbrains.wip.protocol.debugger.ScriptParsedEventData
import org.jetbrains.wip.protocol.page.FrameNavigatedEventData
import org.jetbrains.wip.protocol.runtime.ExecutionContextsClearedEventData

/**
 * A page's VM; how messages reach the page (a WebSocket, the browser extension) is left to subclasses.
 */
abstract class WipVm(debugListener: DebugEventListener) : VmBase(debugListener), AttachStateManager {
  /**
   * Must stay first. The managers below take this VM, and WipSuspendContextManager registers on
   * commandProcessor.eventMap in its init. Kotlin initializes properties in declaration order, so
   * moving this line lower would leave it unset there.
   */
  val commandProcessor = WipCommandProcessor(this)

  override val scriptManager = WipScriptManager(this)
  override val breakpointManager = WipBreakpointManager(this)
  /**
   * Its init also reads debugListener, which VmBase sets before this class's properties are built.
   */
  override val suspendContextManager = WipSuspendContextManager(this)
  val networkManager = WipNetworkManager(this)

  /**
   * Each evaluate context gets a new value manager under the group "console".
   */
  override fun computeEvaluateContext() = WipGlobalEvaluateContext(WipValueManager(this, "console"))

  /**
   * Written by the navigation handler and read elsewhere. Volatile makes each write visible to
   * other threads.
   */
  @Volatile
  var currentUrl: Url? = null

  init {
    commandProcessor.eventMap.add(ScriptParsedEventData.TYPE) { scriptManager.scriptParsed(it) }
    commandProcessor.eventMap.add(FrameNavigatedEventData.TYPE) {
      // only the page itself, not its frames
      if (it.frame().parentId == null) {
        // The URL is taken as already encoded, so it is not encoded again.
        currentUrl = Urls.parseEncoded(it.frame().url())
        debugListener.navigated(it.frame().url())
      }
    }
    // a page that navigates or reloads drops its scripts
    commandProcessor.eventMap.add(ExecutionContextsClearedEventData.TYPE) { scriptManager.clear(debugListener) }
  }

  abstract fun write(message: Request<*>): Boolean

  override val attachStateManager: AttachStateManager
    get() = this

  /**
   * Always reports attached. detach does not change this.
   */
  override fun isAttached() = true

  override fun detach(): Promise<*> {
    // Only closes the command processor. No command is sent to the page, and the returned promise
    // is already resolved.
    commandProcessor.closed()
    return resolvedPromise<Any?>()
  }

  /**
   * The page sends a domain's events only after that domain is enabled. Enabling the debugger also
   * reports the scripts already parsed.
   */
  fun enableDebugger(): Promise<*> = commandProcessor.send(Enable())

  fun enablePage(): Promise<*> = commandProcessor.send(org.jetbrains.wip.protocol.page.Enable())

  fun enableNetwork(): Promise<*> = commandProcessor.send(org.jetbrains.wip.protocol.network.Enable())

  /** The page's console calls, with their arguments and stacks, and its uncaught exceptions come from the runtime domain. */
  fun enableConsole(): Promise<*> = commandProcessor.send(org.jetbrains.wip.protocol.runtime.Enable())
}
