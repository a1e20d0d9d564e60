package org.jetbrains.wip.protocol.debugger

import org.jetbrains.jsonProtocol.OutMessage
import org.jetbrains.jsonProtocol.writeInt

/**
 * Outgoing location in a script; a columnNumber of -1 is not written.
 */
class Location(scriptId: CharSequence, lineNumber: Int, columnNumber: Int = -1) : OutMessage() {
  init {
    writeString("scriptId", scriptId)
    writeInt("lineNumber", lineNumber)
    // Leaving the argument out and passing -1 explicitly give the same message.
    writeInt("columnNumber", columnNumber, -1)
  }
}
