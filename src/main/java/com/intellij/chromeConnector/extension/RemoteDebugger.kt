/*
 * Ties one JSON-RPC client to one browser tab and turns debugger operations into server sends. All
 * methods except sendInspectorCommand target the Debugger domain and pass tabId.
 */
package com.intellij.chromeConnector.extension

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
   * The tab id is not added here, so callers must include it in params if the command needs one.
   */
  fun sendInspectorCommand(domain: String, command: String, vararg params: Any) {
    server.send(client, domain, command, *params)
  }

  fun detach() {
    server.send(client, "Debugger", "detach", tabId)
  }

  /**
   * Sends the serialized request as the raw part of a sendCommand call and returns the server's
   * result.
   */
  internal fun write(content: ByteBuf): Boolean {
    return server.sendWithRawPart(client, "Debugger", "sendCommand", content, tabId)
  }
}
