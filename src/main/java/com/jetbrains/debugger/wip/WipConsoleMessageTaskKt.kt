/*
 * Prints a call stack as an indented block, one line per frame, with the function name, a tab and
 * a link to the frame's location.
 */
package com.jetbrains.debugger.wip

import com.intellij.execution.ui.ConsoleView
import com.intellij.execution.ui.ConsoleViewContentType
import com.jetbrains.javascript.debugger.ConsolePrinter
import org.jetbrains.wip.protocol.runtime.CallFrameValue

internal fun printStackTrace(consoleView: ConsoleView, printer: ConsolePrinter, contentType: ConsoleViewContentType, stackTrace: List<CallFrameValue>) {
  // stackTrace must be non-empty, since first() throws on an empty list; a first frame whose url
  // is "undefined" prints nothing at all.
  if ("undefined" == stackTrace.first().url()) return

  printer.indentIn()
  for (frame in stackTrace) {
    printer.printIndent()
    consoleView.print(if (frame.functionName().isNullOrEmpty()) "(anonymous function)" else frame.functionName(), contentType)
    consoleView.print("\t", contentType)
    // Stack frame lines count from 0, as the file links do; functionName is passed to the link too.
    printer.printFileLink(frame.scriptId(), frame.url(), frame.lineNumber, frame.columnNumber, frame.functionName())
    printer.newLine()
  }
  printer.indentOut()
}
