/*
 * Prepares a WipVm for debugging and loads a URL in it. init enables the page, network, console
 * and worker domains and returns the same bootstrap so navigate can be chained after it. navigate
 * first sends an authentication header when one is needed, then asks the VM to load the URL.
 */
package com.jetbrains.debugger.wip

import com.intellij.util.Url
import com.jetbrains.debugger.wip.extension.JbWipVm
import org.jetbrains.builtInWebServer.BuiltInServerOptions
import org.jetbrains.builtInWebServer.acquireToken
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import org.jetbrains.ide.BuiltInServerManager
import org.jetbrains.wip.WipVm
import org.jetbrains.wip.enableConsole
import org.jetbrains.wip.protocol.network.SetExtraHTTPHeaders
import org.jetbrains.wip.protocol.page.Navigate

internal class WipVmBootstrap(private val vm: WipVm) {
  fun init(): WipVmBootstrap {
    vm.enablePage()
    vm.enableNetwork()
    vm.commandProcessor.enableConsole()
    vm.enableWorkers()
    return this
  }

  @Suppress("UNCHECKED_CAST")
  fun navigate(url: Url): Promise<*> {
    return setAuthenticationToken(url).thenAsync {
      (if (vm is JbWipVm) {
        vm.remoteDebugger.navigate(url.toExternalForm())
        Promises.resolvedPromise(Unit)
      }
      else {
        vm.commandProcessor.send(Navigate(url.toExternalForm()))
      }) as Promise<Any?>
    }
  }

  private fun setAuthenticationToken(url: Url): Promise<Unit> {
    // The x-ijt header goes out only when unsigned requests are disallowed and the URL is on the
    // built-in web server; otherwise navigation proceeds at once.
    if (!BuiltInServerOptions.getInstance().allowUnsignedRequests && BuiltInServerManager.getInstance().isOnBuiltInWebServer(url)) {
      return vm.commandProcessor.send(SetExtraHTTPHeaders(mapOf("x-ijt" to acquireToken())))
    }
    return Promises.resolvedPromise()
  }
}
