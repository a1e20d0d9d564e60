/*
 * Holds the shared pieces DebuggerService relies on: the client key for the tab-to-vm map, a
 * service accessor, the logger, and inspect. inspect resolves the project from the page URL and
 * does nothing if there is none. Otherwise it schedules work on the EDT that starts a JavaScript
 * debug session and then focuses the project window. The session's starter builds a Chrome debug
 * process over an extension-backed connection and connects that connection to the requesting
 * client's tab. ExecutionException from starting the session is logged.
 */
@file:JvmName("DebuggerServiceKt")

package com.intellij.chromeConnector.extension

import com.intellij.chromeConnector.debugger.ChromeDebugProcess
import com.intellij.execution.ExecutionException
import com.intellij.ide.browsers.BrowserFamily
import com.intellij.ide.browsers.WebBrowserManager
import com.intellij.ide.impl.ProjectUtil
import com.intellij.javascript.debugger.execution.JavascriptDebugConfigurationType
import com.intellij.javascript.debugger.execution.RemoteDebuggingFileFinder
import com.intellij.openapi.actionSystem.Anchor
import com.intellij.openapi.actionSystem.Constraints
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.components.ServiceManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.Key
import com.intellij.ui.AppUIUtil
import com.intellij.util.Urls
import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.XDebugProcessStarter
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.XDebuggerManager
import com.jetbrains.browserConnection.BrowserConnectionManager
import com.jetbrains.browserConnection.IdeService
import com.jetbrains.javascript.debugger.DebuggableFileFinderImpl
import com.jetbrains.javascript.debugger.JsFileUtil
import gnu.trove.TIntObjectHashMap
import org.jetbrains.io.jsonRpc.Client

/**
 * The value maps tab id to vm; DebuggerService.registerConnection creates and attaches it on the
 * first registration for each client.
 */
internal val CONNECTION_KEY = Key.create<TIntObjectHashMap<JbWipVm>>("wsConnection")

val debuggerService: DebuggerService
  get() = ServiceManager.getService(DebuggerService::class.java)

internal fun inspect(client: Client, pageUrl: String, tabId: Int) {
  val url = Urls.newFromEncoded(pageUrl)
  // Pages that map to no project are ignored.
  val project = IdeService.findProject(url) ?: return

  // The second argument is the project's disposed condition, so the task is skipped once the
  // project is gone.
  AppUIUtil.invokeOnEdt(Runnable {
    try {
      XDebuggerManager.getInstance(project).startSessionAndShowTab(
        JsFileUtil.trimTitle(url.trimParameters().toDecodedForm()),
        JavascriptDebugConfigurationType.getTypeInstance().icon,
        null,
        false,
        object : XDebugProcessStarter() {
          override fun start(session: XDebugSession): XDebugProcess {
            // Prefers the browser tied to this client and falls back to the first configured
            // Chrome-family browser.
            val browser = BrowserConnectionManager.getInstance().getBrowser(client) ?: WebBrowserManager.getInstance().getFirstBrowser(BrowserFamily.CHROME)
            val browserConnection = ExtBackedChromeConnection(browser)
            val debugProcess = object : ChromeDebugProcess(session, RemoteDebuggingFileFinder(parent = DebuggableFileFinderImpl(project, url)), browserConnection, null) {
              override fun registerAdditionalActions(leftToolbar: DefaultActionGroup, topToolbar: DefaultActionGroup, settings: DefaultActionGroup) {
                super.registerAdditionalActions(leftToolbar, topToolbar, settings)

                // Places a reload-page button just before the Resume action.
                leftToolbar.add(ReloadPageAction(), Constraints(Anchor.BEFORE, "Resume"))
              }
            }

            // The connection is linked to the client's tab only after the debug process that wraps
            // it has been built.
            browserConnection.connect(client, tabId, url, false)
            return debugProcess
          }
        })
      ProjectUtil.focusProjectWindow(project, true)
    }
    catch (e: ExecutionException) {
      // A failure to start the session is logged and not rethrown.
      LOG.error(e)
    }
  }, project.disposed)
}

internal val LOG = Logger.getInstance(DebuggerService::class.java)
