// Stand-in for the IDE host platform's debugger error-reporting helpers.

@file:JvmName("XDebuggerUtilKt")

package com.intellij.xdebugger.util

import com.intellij.util.Consumer
import com.intellij.xdebugger.XDebugSession
import org.jetbrains.concurrency.MessageError

/** A rejection handler that reports the failure in the session (or logs it when there is none). */
@JvmName("rejectedErrorReporterFor")
fun XDebugSession?.rejectedErrorReporter(description: String? = null): Consumer<Throwable> = rejectedErrorReporter(this, description)

fun rejectedErrorReporter(session: XDebugSession?, description: String? = null): Consumer<Throwable> = Consumer {
  val message = (description ?: "") + (it.message ?: it.toString())
  if (session == null || it !is MessageError) {
    com.intellij.openapi.diagnostic.Logger.getInstance(XDebugSession::class.java).warn(message)
  }
  session?.reportError(message)
}
