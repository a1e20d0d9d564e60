/*
 * Connects a Firefox debugging session to the debugger's breakpoint, script and suspend managers.
 * Outgoing commands go through the command processor, which sends them with the subclass's
 * writeMessage. Incoming events reach a listener that clears state on a tab reload, passes pauses
 * on to the suspend manager and registers new scripts. The tabActor and threadActor properties can
 * be changed from outside.
 */
package com.jetbrains.firefox

import com.jetbrains.firefox.rdp.Source
import com.jetbrains.firefox.rdp.ThreadInterrupted
import io.netty.buffer.ByteBuf
import org.jetbrains.debugger.DebugEventListener
import org.jetbrains.debugger.VmBase

abstract class FirefoxVm(debugListener: DebugEventListener) : VmBase(debugListener) {
  protected abstract fun writeMessage(content: ByteBuf): Boolean

  /**
   * The lambda calls writeMessage at send time, so sending depends on the subclass's transport.
   */
  val commandProcessor = FirefoxCommandProcessor { writeMessage(it) }

  override val breakpointManager = FirefoxBreakpointManager(this)
  override val scriptManager = FirefoxScriptManager(this)

  var tabActor: String? = null

  override val suspendContextManager: FirefoxSuspendContextManager = FirefoxSuspendContextManager(this)

  var threadActor: String? = null

  init {
    commandProcessor.addListener(object : FirefoxListener {
      override fun frameUpdated(actor: String, destroyAll: Boolean) {
        // State is reset only when every frame of the tracked tab is destroyed. It clears pending
        // commands, then scripts, then tells the suspend manager.
        if (destroyAll && tabActor == actor) {
          commandProcessor.clear()
          scriptManager.clear(debugListener)
          suspendContextManager.mainFrameUpdated()
        }
      }

      override fun paused(event: ThreadInterrupted) {
        // A pause whose reason is ATTACHED is dropped, so attaching is not shown as a suspension.
        if (event.why().type() != ThreadInterrupted.Reason.Type.ATTACHED) {
          suspendContextManager.paused(event)
        }
      }

      override fun scriptAdded(script: Source) = scriptManager.addScript(script)
    })
  }
}
