/*
 * Turns on page, network and console reporting in the VM, then navigates it to the given url and
 * returns a promise for the navigation.
 */
package com.jetbrains.debugger.wip

import com.intellij.chromeConnector.extension.JbWipVm
import com.intellij.util.Url
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.resolvedPromise
import org.jetbrains.wip.WipVm
import org.jetbrains.wip.protocol.page.Navigate

internal class WipVmBootstrap(private val vm: WipVm) {
  fun init(url: Url): Promise<*> {
    vm.enablePage()
    vm.enableNetwork()
    vm.enableConsole()

    // JbWipVm navigates directly and returns an already resolved promise.
    if (vm is JbWipVm) {
      vm.remoteDebugger.navigate(url.toExternalForm())
      return resolvedPromise<Any?>()
    }
    else {
      return vm.commandProcessor.send(Navigate(url.toExternalForm()))
    }
  }
}
