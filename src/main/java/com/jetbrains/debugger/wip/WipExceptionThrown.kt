/*
 * Prints a runtime exception-thrown event to a console as one error line: the exception text, the
 * first line of the exception description and a link to its source location. The stack trace
 * follows on later lines, but only when the event carries call frames.
 */
package com.jetbrains.debugger.wip

import com.intellij.execution.ui.ConsoleView
import com.intellij.execution.ui.ConsoleViewContentType
import com.jetbrains.javascript.debugger.ConsoleMessage
import com.jetbrains.javascript.debugger.ConsolePrinter
import org.jetbrains.wip.protocol.runtime.ExceptionThrownEventData

class WipExceptionThrown(val message: ExceptionThrownEventData) : ConsoleMessage {
  override fun print(consoleView: ConsoleView, printer: ConsolePrinter) {
    val details = message.exceptionDetails()
    printer.append(details.text(), ConsoleViewContentType.ERROR_OUTPUT)

    val exception = details.exception
    if (exception != null) {
      val description = exception.description
      if (description != null) {
        // only the first line of the description
        val newLinePos = description.indexOf('\n')
        // For example, the description "TypeError: x\n at f" prints " TypeError: x".
        val errorText = if (newLinePos == -1) description else description.substring(0, newLinePos)
        printer.append(" $errorText", ConsoleViewContentType.ERROR_OUTPUT)
      }
    }

    val stackTrace = details.stackTrace
    // Null when the event has no stack trace; then, as with no frames, no stack is printed.
    val callFrames = stackTrace?.callFrames()

    val url = details.url
    if (url != null) {
      // The link is labelled with the top frame's function name, or null when there are no frames.
      printer.addFileLink(url, details.lineNumber, details.columnNumber,
                          callFrames?.firstOrNull()?.functionName(), true)
    }

    // Ends the error line so that the stack trace starts on its own line.
    printer.newLine()
    if (!callFrames.isNullOrEmpty()) printStackTrace(consoleView, printer, ConsoleViewContentType.ERROR_OUTPUT, callFrames)
  }
}
