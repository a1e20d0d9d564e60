/*
 * Starts Chrome debugging sessions by pairing an extension-backed browser connection with a debug
 * process, then opening the initial URL in the browser.
 */
package com.intellij.chromeConnector.debugger

import com.intellij.chromeConnector.extension.ExtBackedChromeConnection
import com.intellij.execution.ExecutionResult
import com.intellij.ide.browsers.BrowserFamily
import com.intellij.ide.browsers.WebBrowser
import com.intellij.javascript.debugger.impl.DebuggableFileFinder
import com.intellij.util.Url
import com.intellij.xdebugger.XDebugSession
import com.jetbrains.javascript.debugger.JavaScriptDebugEngine

open class ChromeDebuggerEngine : JavaScriptDebugEngine() {
  override fun createDebugProcess(session: XDebugSession, browser: WebBrowser, fileFinder: DebuggableFileFinder, initialUrl: Url?, executionResult: ExecutionResult?, usePreliminaryPage: Boolean): ChromeDebugProcess {
    val connection = ExtBackedChromeConnection(browser)
    val debugProcess = ChromeDebugProcess(session, fileFinder, connection, executionResult)
    // The debug process is built on the connection before the connection opens; initialUrl must be
    // non-null here, or the !! throws.
    connection.open(initialUrl!!, session.project, usePreliminaryPage)
    return debugProcess
  }

  /**
   * This limits the engine to the Chrome browser family.
   */
  override fun getBrowserFamily() = BrowserFamily.CHROME
}
