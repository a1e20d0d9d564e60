// Replacement of the script-debugger library: a rejection handler that reports to the debug session (front end).
package org.jetbrains.debugger

import com.intellij.util.Consumer
import com.intellij.xdebugger.XDebugSession
import org.jetbrains.concurrency.MessageError

class RejectErrorReporter @JvmOverloads constructor(private val session: XDebugSession, private val description: String? = null) : Consumer<Throwable> {
  override fun consume(error: Throwable) {
    if (error !is MessageError || error.log) {
      com.intellij.openapi.diagnostic.Logger.getInstance(RejectErrorReporter::class.java).warn(error)
    }
    session.reportError((description ?: "") + (error.message ?: error.toString()))
  }
}
