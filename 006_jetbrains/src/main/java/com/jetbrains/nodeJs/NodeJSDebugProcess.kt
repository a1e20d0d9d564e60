package com.jetbrains.nodeJs

import com.intellij.execution.process.ProcessAdapter
import com.intellij.execution.process.ProcessEvent
import com.intellij.execution.process.ProcessHandler
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.Key
import org.jetbrains.debugger.connection.RemoteVmConnection
import java.net.InetSocketAddress

private val LOG = Logger.getInstance(NodeJsDebugProcess::class.java)

private const val NODE8_PREFIX = "Debugger listening on ws://"

private val CHILD_PROCESS_DEBUGGER_LISTENING_PREFIXES = arrayOf(
  "Debugger listening on port ",
  "Debugger listening on [::]:",
  NODE8_PREFIX)

/**
 * Detects the debug port of a newly started child process, returns `-1` if the
 * given output doesn't refer to a new process.
 */
private fun getNewChildProcessDebugPort(stderr: String): Int {
  for (PREFIX in CHILD_PROCESS_DEBUGGER_LISTENING_PREFIXES) {
    if (stderr.startsWith(PREFIX)) {
      if (NODE8_PREFIX == PREFIX) {
        return parseNode8Port(stderr)
      }
      val port = stderr.substring(PREFIX.length)
      return port.trimEnd('\n', '.').toIntOrNull() ?: -1
    }
  }

  return -1
}

fun parseNode8Port(line: String): Int {
  val closingSlash = line.indexOf('/', NODE8_PREFIX.length)
  if (closingSlash > 0) {
    val colon = line.lastIndexOf(':', closingSlash - 1)
    return line.substring(colon + 1, closingSlash).toIntOrNull() ?: -1
  }
  return -1
}

fun onChildAvailable(processHandler: ProcessHandler, connection: RemoteVmConnection, handler: (InetSocketAddress) -> Unit) {
  processHandler.addProcessListener(object : ProcessAdapter() {
    override fun onTextAvailable(event: ProcessEvent, outputType: Key<Any>) {
      val mainAddress = connection.address
      val port = getNewChildProcessDebugPort(event.text)
      // A port equal to the main connection's port is skipped, and nothing happens while the
      // connection has no address.
      if (mainAddress != null && port != -1 && mainAddress.port != port) {
        LOG.info("Starting child process debug session on port $port")

        // The child address reuses the main address's resolved IP when there is one, otherwise its
        // host string, paired with the child's port.
        val address = mainAddress.address?.let { InetSocketAddress(it, port) }
                      ?: InetSocketAddress(connection.address!!.hostString, port)
        handler(address)
      }
    }
  })
}
