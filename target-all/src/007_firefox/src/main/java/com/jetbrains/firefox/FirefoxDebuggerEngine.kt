package com.jetbrains.firefox

import com.intellij.execution.ExecutionResult
import com.intellij.ide.browsers.BrowserFamily
import com.intellij.ide.browsers.WebBrowser
import com.intellij.javascript.debugger.impl.DebuggableFileFinder
import com.intellij.util.Url
import com.intellij.xdebugger.XDebugSession
import com.jetbrains.javascript.debugger.JavaScriptDebugEngine
import com.jetbrains.javascript.debugger.JavaScriptDebugProcess
import org.jetbrains.debugger.connection.VmConnection

/**
 * Engine used for the Firefox browser family.
 */
internal class FirefoxDebuggerEngine : JavaScriptDebugEngine() {
  override fun getBrowserFamily(): BrowserFamily {
    return BrowserFamily.FIREFOX
  }

  override fun createDebugProcess(session: XDebugSession,
                                  browser: WebBrowser,
                                  fileFinder: DebuggableFileFinder,
                                  initialUrl: Url?,
                                  executionResult: ExecutionResult?,
                                  usePreliminaryPage: Boolean): JavaScriptDebugProcess<VmConnection<*>> {
    // Each call builds its own connection, so debug processes never share one; the execution
    // result may be null.
    val connection = FirefoxRemoteVmConnection()
    return FirefoxDebugProcess(session, fileFinder, connection, executionResult)
  }
}
