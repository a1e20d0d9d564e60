/*
 * Sends debugger messages for one tab to a single client through a JSON-RPC server, naming a
 * domain and command per call; every method except sendInspectorCommand passes tabId so the client
 * can tell tabs apart.
 */
package com.jetbrains.debugger.wip.extension

import io.netty.buffer.ByteBuf
import org.jetbrains.io.jsonRpc.Client
import org.jetbrains.io.jsonRpc.JsonRpcServer

class RemoteDebugger(val server: JsonRpcServer, val client: Client, val tabId: Int) {
  fun navigate(url: CharSequence) {
    server.send(client, "Debugger", "navigate", tabId, url)
  }

  fun initialized() {
    server.send(client, "Debugger", "initialized", tabId)
  }

  /**
   * Params are forwarded unchanged and tabId is not added, so any tab routing must be in params.
   */
  fun sendInspectorCommand(domain: String, command: String, vararg params: Any) {
    server.send(client, domain, command, *params)
  }

  fun detach() {
    server.send(client, "Debugger", "detach", tabId)
  }

  /**
   * Sends content as a raw part with tabId as the only argument and returns sendWithRawPart's
   * result.
   */
  internal fun write(content: ByteBuf): Boolean {
    return server.sendWithRawPart(client, "Debugger", "sendCommand", content, arrayOf(tabId))
  }
}
