/*
 * Connects an IDE debugger to a browser tab through a browser extension that reaches the IDE's
 * built-in server, and reports each step as a connection state. open waits for the browser to
 * connect and asks it to attach an inspector to the URL. The tab id it gets back goes to connect,
 * which builds and registers a JbWipVm and starts processing once the debugger has answered. The
 * server listener, the error-balloon alarm and the VM all end when this connection is disposed.
 */
package com.intellij.chromeConnector.extension

import com.intellij.chromeConnector.ChromeExtensionUtil
import com.intellij.ide.browsers.WebBrowser
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.MessageType
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.ToolWindowId
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.ui.AppUIUtil
import com.intellij.util.Alarm
import com.intellij.util.Consumer
import com.intellij.util.Url
import com.intellij.util.io.socketConnection.ConnectionStatus
import com.jetbrains.browserConnection.BrowserConnectionManager
import com.jetbrains.browserConnection.WebBrowserConnectorBundle
import com.jetbrains.debugger.wip.WipVmBootstrap
import org.jetbrains.debugger.connection.VmConnection
import org.jetbrains.ide.BuiltInServerManager
import org.jetbrains.io.jsonRpc.Client
import org.jetbrains.io.jsonRpc.ClientListenerAdapter

class ExtBackedChromeConnection(override val browser: WebBrowser) : VmConnection<JbWipVm>(), Disposable {
  private val jbVm: JbWipVm?
    get() = vm

  fun open(url: Url, project: Project, usePreliminaryPage: Boolean) {
    val builtInServerPort = BuiltInServerManager.getInstance().port
    setState(ConnectionStatus.WAITING_FOR_CONNECTION, WebBrowserConnectorBundle.message("chrome.waiting.for.connection", browser.name, builtInServerPort), ChromeExtensionUtil.ExtLinkListener(browser, project))
    BrowserConnectionManager.getInstance().addWebSocketServerListener(object : ClientListenerAdapter() {
      override fun disconnected(client: Client) {
        val vm = jbVm
        // The listener hears every client of the shared server, so it acts only when the lost
        // client is the one behind this VM.
        if (vm != null && vm.remoteDebugger.client == client) {
          try {
            vm.clientDisconnected()
          }
          finally {
            // close sits in finally, so the connection closes even when clientDisconnected throws.
            close(ConnectionStatus.DISCONNECTED.statusText + " (browser disconnected)", ConnectionStatus.DISCONNECTED)
          }
        }
      }
    }, this)

    // if connection to extension is not established in 10 seconds, display an error balloon
    var errorBalloonShown = false
    val errorBalloonAlarm = Alarm(this)
    errorBalloonAlarm.addRequest(Runnable {
      // The flag is set only when the balloon really appears, so the processed handler below hides
      // a balloon only if one was shown.
      errorBalloonShown = true
      ToolWindowManager.getInstance(project).notifyByBalloon(ToolWindowId.DEBUG, MessageType.ERROR, WebBrowserConnectorBundle.message("chrome.balloon.waiting.for.connection", browser.name, builtInServerPort), null, ChromeExtensionUtil.ExtLinkListener(browser, project))
    }, 10 * 1000, ModalityState.NON_MODAL)

    BrowserConnectionManager.getInstance().getConnectedBrowser(browser, this).done(Consumer { browserConnection ->
      BrowserConnectionManager.getInstance()
        .attachInspector(browserConnection, url.toExternalForm(), usePreliminaryPage)
        .done(Consumer { connect(browserConnection, it.toInt(), url, usePreliminaryPage) })
        .rejected(Consumer {
          setState(ConnectionStatus.CONNECTION_FAILED, WebBrowserConnectorBundle.message("chrome.cannot.connect"), ChromeExtensionUtil.ExtLinkListener(browser, project))
        })
        .processed(Consumer {
          // processed runs after both success and rejection, so the pending alarm is cancelled in
          // either case.
          Disposer.dispose(errorBalloonAlarm)
          if (errorBalloonShown) {
            AppUIUtil.hideToolWindowBalloon(ToolWindowId.DEBUG, project)
          }
        })
    })
  }

  fun connect(browserConnection: Client, tabId: Int, url: Url, usePreliminaryPage: Boolean) {
    val rpcServer = BrowserConnectionManager.getInstance().getRpcServer()

    // The !! requires the manager to have an RPC server at this point; without one this throws
    // before any state is changed.
    val vm = JbWipVm(this, debugEventListener, RemoteDebugger(rpcServer!!, browserConnection, tabId))
    this@ExtBackedChromeConnection.vm = vm
    // Registering the VM as a child ties its disposal to this connection's disposal.
    Disposer.register(this, vm)
    debuggerService.registerConnection(browserConnection, tabId, vm)

    // Connected (and the breakpoints sent) once the debugger has answered: a page still loading
    // answers later commands first, with "Debugger agent is not enabled".
    vm.enableDebugger().processed {
      // processed also fires when enableDebugger fails, so the state becomes CONNECTED either way.
      setState(ConnectionStatus.CONNECTED, "Connected to JetBrains Chrome Extension")
      if (usePreliminaryPage) {
        // Processing waits until the bootstrap has initialised the URL in the preliminary page.
        WipVmBootstrap(vm).init(url).done(Consumer<Any?> { startProcessing() })
      }
      else {
        startProcessing()
        // an inspected tab has no bootstrap to enable its console; on the event thread, where the session
        // started, so that its console exists when the tab's earlier messages come again
        AppUIUtil.invokeOnEdt { vm.enableConsole() }
      }
    }
  }

  fun externallyDetached() {
    // Disposing first removes the web socket listener and alarm, so the disconnect handler cannot
    // report its own DISCONNECTED status in place of DETACHED.
    Disposer.dispose(this)
    close(ConnectionStatus.DISCONNECTED.statusText + " (tab was closed or Web Inspector was opened or explicitly detached via Chrome info bar)", ConnectionStatus.DETACHED)
  }
}
