/*
 * Holds the path prefix shared with ScriptSourceUrlAppender and maps a browser tab id to its
 * Chrome debugger VM by scanning connected clients.
 */
@file:JvmName("ScriptSourceUrlAppenderKt")

package com.intellij.chromeConnector.extension

import com.intellij.ide.browsers.BrowserFamily
import com.intellij.openapi.util.Condition
import com.intellij.openapi.util.Ref
import com.jetbrains.browserConnection.BrowserConnectionManager
import org.jetbrains.io.jsonRpc.Client
import org.jetbrains.wip.WipVm

internal val UUID = "FDFA6052-1C12-4655-B658-0DBF2414422D"

internal fun findVm(tabId: Int): WipVm? {
  val result = Ref.create<WipVm>()
  val browserConnectionManager = BrowserConnectionManager.getInstance()
  // Only Chrome-family clients are asked, and returning true once result is set stops the scan, so
  // the first match wins; if none matches, null is returned.
  browserConnectionManager.findClient(object : Condition<Client> {
    override fun value(client: Client): Boolean {
      val browser = browserConnectionManager.getBrowser(client)
      if (browser != null && browser.family == BrowserFamily.CHROME) {
        result.set(debuggerService.getVm(tabId, client))
      }
      return !result.isNull
    }
  })
  return result.get()
}
