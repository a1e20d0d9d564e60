package com.jetbrains.firefox

import com.intellij.execution.ExecutionResult
import com.intellij.ide.browsers.BrowserFamily
import com.intellij.ide.browsers.BrowserLauncher
import com.intellij.ide.browsers.WebBrowser
import com.intellij.javascript.debugger.impl.DebuggableFileFinder
import com.intellij.util.Url
import com.intellij.xdebugger.XDebugSession
import com.jetbrains.javascript.debugger.JavaScriptDebugEngine
import com.jetbrains.javascript.debugger.JavaScriptDebugProcess
import org.jetbrains.debugger.connection.VmConnection
import java.net.InetSocketAddress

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
    // result may be null. The browser opens the page, and the connection waits for its debugger
    // server at the address the settings name.
    val connection = FirefoxRemoteVmConnection()
    val debugProcess = FirefoxDebugProcess(session, fileFinder, connection, executionResult)
    if (initialUrl != null) {
      BrowserLauncher.getInstance().browse(initialUrl.toExternalForm(), browser, session.project)
    }
    connection.open(InetSocketAddress(System.getProperty("firefox.debugger.host", "127.0.0.1"), Integer.getInteger("firefox.debugger.port", 6000)))
    return debugProcess
  }
}
