/*
 * Routes JSON-RPC commands from a browser-side client to per-tab debugger VMs. Each Client
 * carries, under CONNECTION_KEY, a map from tab id to JbWipVm. registerConnection fills that map
 * and removes the entry when the vm is disposed, and getVm reads from it. invoke handles "inspect"
 * directly by starting a debug session. For every other command it reads the tab id first, then
 * either marks the vm detached or queues work that forwards errors, results and events to the vm's
 * command processor.
 */
package com.intellij.chromeConnector.extension

import com.google.gson.stream.JsonToken
import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import gnu.trove.TIntObjectHashMap
import org.jetbrains.io.JsonReaderEx
import org.jetbrains.io.jsonRpc.Client
import org.jetbrains.io.jsonRpc.JsonServiceInvocator

class DebuggerService : JsonServiceInvocator {
  fun registerConnection(client: Client, tabId: Int, vm: JbWipVm) {
    var connections = CONNECTION_KEY.get(client)
    if (connections == null) {
      connections = TIntObjectHashMap<JbWipVm>()
      CONNECTION_KEY.set(client, connections)
    }
    // put returns the previous vm, so a non-null result means this tab was already registered for
    // the client; by then the map already holds the new vm.
    if (connections.put(tabId, vm) != null) {
      throw IllegalStateException("Connection $tabId for client $client is already registered")
    }
    // drop the tab's entry once the vm is disposed
    Disposer.register(vm, Disposable { CONNECTION_KEY.get(client)?.remove(tabId) })
  }

  fun getVm(tabId: Int, client: Client?): JbWipVm? {
    // A null client gives null, just as an unknown tab id does.
    val connectionMap = if (client == null) {
      null
    }
    else {
      CONNECTION_KEY.get(client)
    }
    return connectionMap?.get(tabId)
  }

  override fun invoke(command: String, client: Client, reader: JsonReaderEx, messageId: Int) {
    if (command == "inspect") {
      // The "inspect" payload is the page URL followed by the tab id, read in that order; it needs
      // no registered vm.
      inspect(client, reader.nextString(), reader.nextInt())
      return
    }

    // For every other command the first value is the tab id, and all later reads assume it has
    // already been consumed.
    val vm = client.getUserData(CONNECTION_KEY)?.get(reader.nextInt())
    if (vm == null) {
      // A missing vm is silently ignored for "detached" and "handleResult"; any other command logs
      // a warning.
      if (command != "detached" && command != "handleResult") {
        LOG.warn("connection null")
      }
      return
    }

    if (command == "detached") {
      vm.externallyDetached()
    }
    else {
      val commandProcessor = vm.commandProcessor
      // The remaining fields are read inside the queued task, so the reader is consumed when the
      // queue runs the task, not during invoke.
      vm.queueProcessor.add {
        when (command) {
          "handleError" -> {
            val id = reader.nextInt()
            val message = reader.nextString()
            commandProcessor.commandErrorReceived(id, message)
          }
          "handleResult" -> {
            val id = reader.nextInt()
            // If the array ends right after the id, the result is passed as null; otherwise the
            // reader, positioned at the result value, is handed over.
            commandProcessor.commandResultReceived(id, if (reader.peek() == JsonToken.END_ARRAY) null else reader)
          }
          "handleEvent" -> {
            val eventName = reader.nextString()
            commandProcessor.eventEmitted(eventName, if (reader.peek() == JsonToken.END_ARRAY) null else reader)
          }
          else -> {
            // An unknown command throws inside the queued task, not in invoke itself.
            throw IllegalStateException("unknown method $command")
          }
        }
      }
    }
  }
}
