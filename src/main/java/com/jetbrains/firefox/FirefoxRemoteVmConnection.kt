/*
 * Connects to a Firefox remote debugging server over a socket and builds a debugger VM for one
 * tab. When the channel is set up, a promise chain runs in order: it waits for the server's first
 * message, lists the tabs, lets the user choose one, attaches to it and registers a listener for
 * that tab detaching. The chain's outcome settles vmResult. The chosen tab's label is kept so it
 * can be appended to the connection's address text.
 */
package com.jetbrains.firefox

import com.intellij.util.Function
import com.intellij.util.io.socketConnection.ConnectionStatus
import com.jetbrains.firefox.rdp.ListTabsResult
import com.jetbrains.firefox.rdp.Tab
import com.jetbrains.firefox.rdp.TabAttached
import com.jetbrains.javascript.debugger.JsFileUtil
import io.netty.bootstrap.Bootstrap
import io.netty.channel.Channel
import io.netty.channel.ChannelInitializer
import java.net.InetSocketAddress
import org.jetbrains.concurrency.AsyncFunction
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.concurrency.isRejected
import org.jetbrains.concurrency.rejectedPromise
import org.jetbrains.debugger.Vm
import org.jetbrains.debugger.connection.RemoteVmConnection
import org.jetbrains.debugger.connection.chooseDebuggee
import org.jetbrains.io.oioClientBootstrap

open class FirefoxRemoteVmConnection : RemoteVmConnection() {
  private var tabLabel: String? = null

  override fun createBootstrap(address: InetSocketAddress, vmResult: AsyncPromise<Vm>): Bootstrap {
    val bootstrap = createBootstrap()
    bootstrap.handler(object : ChannelInitializer<Channel>() {
      override fun initChannel(channel: Channel) {
        val vm = StandaloneFirefoxVm(debugEventListener, channel)

        vm.commandProcessor.addInitialMessageHandler()
          .then(AsyncFunction<Any?, ListTabsResult> { vm.commandProcessor.send(FirefoxRequest.listTabs()) })
          .then(AsyncFunction {
            val tabs = it
            // Each step checks vmResult.isRejected, so a connection that was already rejected
            // stops the chain instead of prompting for a tab or attaching to one.
            if (vmResult.isRejected) rejectedPromise("rejected") else
              chooseDebuggee(tabs.tabs(), tabs.selected()) { describeTab(it) }
          })
          .then(AsyncFunction {
            it as Tab
            if (vmResult.isRejected) rejectedPromise("rejected") else {
              tabLabel = describeTab(it)
              // tabActor is stored before attaching, so the detach listener can match detach
              // events against this tab.
              vm.tabActor = it.actor()
              vm.commandProcessor.send(FirefoxRequest.attachToTab(it.actor()))
            }
          })
          .then(Function {
            it as TabAttached
            if (!vmResult.isRejected) {
              vm.threadActor = it.threadActor()
              vm.commandProcessor.addListener(object : FirefoxListener {
                override fun tabDetached(actor: String) {
                  // Detach events for other actors are ignored; for this tab, both actors are
                  // cleared before the connection closes with DETACHED status.
                  if (actor == vm.tabActor) {
                    vm.tabActor = null
                    vm.threadActor = null
                    close(ConnectionStatus.DISCONNECTED.statusText + " (tab detached)", ConnectionStatus.DETACHED)
                  }
                }
              })
            }
            vm
          })
          .notify(vmResult)
      }
    })
    return bootstrap
  }

  /**
   * Subclasses may override this to supply a different Bootstrap.
   */
  protected open fun createBootstrap(): Bootstrap {
    return oioClientBootstrap()
  }

  fun describeTab(tab: Tab): String {
    return "${tab.title()} (${JsFileUtil.trimTitle(tab.url())})"
  }

  override fun connectedAddressToPresentation(address: InetSocketAddress, vm: Vm): String {
    // tabLabel stays null until a tab has been chosen, so only the base text is returned until
    // then.
    return super.connectedAddressToPresentation(address, vm) + (if (tabLabel == null) "" else " – $tabLabel")
  }
}
