// Replacement of the script-debugger library: the process handler of a debug session with a real process (front end).
package org.jetbrains.debugger

import com.intellij.execution.process.ProcessEvent
import com.intellij.execution.process.ProcessHandler
import com.intellij.execution.process.ProcessListener
import com.intellij.openapi.util.Key
import java.io.OutputStream

/** Passes the real process's events on; stopping first detaches the debugger, then ends the process. */
class ProcessHandlerWrapper(private val debugProcess: DebugProcessImpl<*>, private val handler: ProcessHandler) : ProcessHandler() {
  init {
    handler.addProcessListener(object : ProcessListener {
      override fun onTextAvailable(event: ProcessEvent, outputType: Key<*>) {
        notifyTextAvailable(event.text, outputType)
      }

      override fun processTerminated(event: ProcessEvent) {
        notifyProcessTerminated(event.exitCode)
      }
    })
  }

  override fun startNotify() {
    super.startNotify()
    handler.startNotify()
  }

  override fun destroyProcessImpl() {
    debugProcess.stopAsync().processed { handler.destroyProcess() }
  }

  override fun detachProcessImpl() {
    debugProcess.stopAsync().processed { handler.detachProcess() }
  }

  override fun detachIsDefault() = handler.detachIsDefault()

  override fun getProcessInput(): OutputStream? = handler.processInput
}
