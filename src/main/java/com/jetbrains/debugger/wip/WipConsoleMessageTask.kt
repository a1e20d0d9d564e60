/*
 * Renders one remote console message into an IDE console. print chooses the body by source and
 * type. Network messages use the request info, when present, for the text and for the initiator's
 * stack and location. Other messages print group markers, a clear notice, an assertion header,
 * their parameters or their text. print then adds a file link, ends the line and, for network
 * messages, errors and traces, prints the stack below.
 */
package com.jetbrains.debugger.wip

import com.intellij.execution.ui.ConsoleView
import com.intellij.execution.ui.ConsoleViewContentType
import com.intellij.openapi.util.text.StringUtil
import com.intellij.util.containers.ContainerUtil
import com.intellij.util.containers.isNullOrEmpty
import com.jetbrains.javascript.debugger.ConsoleMessage
import com.jetbrains.javascript.debugger.ConsolePrinter
import org.jetbrains.debugger.EvaluateContextBase
import org.jetbrains.wip.RequestInfo
import org.jetbrains.wip.WipValueManager
import org.jetbrains.wip.protocol.runtime.CallFrameValue
import org.jetbrains.wip.protocol.runtime.RemoteObjectValue
import org.jetbrains.wip.protocol.console.ConsoleMessageValue

/**
 * request is null when no request info is known for a network message; then only the raw text and
 * a url link are printed.
 */
internal class WipConsoleMessageTask(private val message: ConsoleMessageValue, private val request: RequestInfo?) : ConsoleMessage {
  override fun print(consoleView: ConsoleView, printer: ConsolePrinter) {
    var url: String? = message.url
    var line = message.line
    var column = message.column
    var stackTrace: List<CallFrameValue>? = message.stack?.callFrames()
    // Error-level messages print in error colour, and the same type is used for parameters, the
    // assertion header and the stack below.
    val contentType = if (message.level() == ConsoleMessageValue.Level.ERROR) ConsoleViewContentType.ERROR_OUTPUT else ConsoleViewContentType.NORMAL_OUTPUT
    when (message.source()) {
      ConsoleMessageValue.Source.NETWORK -> {
        if (request == null) {
          printer.append(message.text())
          printer.addFileLink(message.url!!, -1, -1, null, false)
        }
        else {
          if (request.initiator != null) {
            // The initiator's stack replaces the message's own, even when the initiator has no
            // stack and stackTrace becomes null.
            stackTrace = request.initiator.stack?.callFrames()
            if (!StringUtil.isEmpty(request.initiator.url)) {
              url = request.initiator.url
              line = request.initiator.lineNumber.toInt()
              // Column -1 is passed with the initiator's url because only a line number is taken
              // from the initiator.
              column = -1
            }
          }

          if (message.level() == ConsoleMessageValue.Level.ERROR) {
            printFailedNetworkRequestMessage(printer)
          }
          else {
            printer.append(message.text())
          }
        }
      }
      else -> when (message.type) {
        ConsoleMessageValue.Type.START_GROUP, ConsoleMessageValue.Type.START_GROUP_COLLAPSED, ConsoleMessageValue.Type.END_GROUP -> {
          when (message.type) {
            ConsoleMessageValue.Type.END_GROUP -> printer.groupEnd()
            else -> printer.groupStart()
          }

          printParameters(printer, contentType, false)
        }

        // Returning here skips the file link and the newline too, so these messages leave nothing
        // in the console.
        ConsoleMessageValue.Type.DIR, ConsoleMessageValue.Type.DIRXML -> {
          // ignore
          return
        }

        ConsoleMessageValue.Type.CLEAR -> {
          printer.clear()
          printer.append("Console was cleared", ConsoleViewContentType.getConsoleViewType(ConsolePrinter.CONSOLE_INFO_KEY))
        }

        else -> when {
          message.type == ConsoleMessageValue.Type.ASSERT -> {
            printer.append("Assertion failed:", contentType)
            printParameters(printer, contentType, true)
          }
          // With no parameters the plain text is printed; with neither, only the link and newline
          // below appear.
          !message.parameters.isNullOrEmpty() -> printParameters(printer, contentType, false)
          message.text() != null -> printer.append(message.text()!!, contentType)
        }
      }
    }

    val isFromNetwork = message.source() == ConsoleMessageValue.Source.NETWORK
    // link to file ~ always, but for network requests only if we have request info
    if (!isFromNetwork || request != null) {
      val callFrame = stackTrace?.firstOrNull()

      // A frame whose url is empty or the literal string "undefined" yields no link, and the
      // message url is tried next.
      if (callFrame != null && !callFrame.url().isNullOrEmpty() && callFrame.url() != "undefined") {
        printer.addFileLink(callFrame.url(), callFrame.lineNumber, callFrame.columnNumber,
                            callFrame.functionName(), !isFromNetwork)
      }
      else if (!url.isNullOrEmpty() && url != "undefined") {
        // Here line is decremented by one, while the call frame branch above passes lineNumber
        // unchanged.
        printer.addFileLink(url, line - 1, column, null, !isFromNetwork)
      }
    }
    printer.newLine()

    // stack is printed for network messages, errors and traces
    if (!ContainerUtil.isEmpty(stackTrace) && (message.source() == ConsoleMessageValue.Source.NETWORK || message.level() == ConsoleMessageValue.Level.ERROR || message.type == ConsoleMessageValue.Type.TRACE)) {
      printStackTrace(consoleView, printer, contentType, stackTrace!!)
    }
  }

  private fun printFailedNetworkRequestMessage(printer: ConsolePrinter) {
    // Only called from the non-null request branch of print; the bare request!! lets the lines
    // below use request as non-null.
    request!!
    printer.appendError(request.value.method())
    printer.appendError(" ")
    printer.printBrowserLink(request.value.url())
    printer.appendError(" ")
    // A failed request prints its failure description instead of the status code; the status text
    // in brackets is added only when non-empty.
    if (request.isFailed) {
      printer.appendError(request.failDescription!!)
    }
    else {
      printer.appendError(request.statusCode.toString())
      if (!StringUtil.isEmpty(request.statusText)) {
        printer.appendError(" (")
        printer.appendError(request.statusText!!)
        printer.appendError(")")
      }
    }
  }

  private fun printParameters(printer: ConsolePrinter, contentType: ConsoleViewContentType, isNotFirst: Boolean) {
    // True for assertions, so that a space follows "Assertion failed:" before the first argument.
    var separatorNeeded = isNotFirst
    // Returns before touching the VM, so messages without parameters never need the debug process
    // VM.
    if (message.parameters.isNullOrEmpty()) return
    val debugProcess = printer.debugProcess
    val vm = debugProcess.vm!!
    val valueManager = (vm.evaluateContext as EvaluateContextBase<*>).valueManager as WipValueManager
    for (`object` in message.parameters!!) {
      if (separatorNeeded) {
        printer.append(" ", contentType)
      }
      else {
        separatorNeeded = true
      }

      // Arguments with an object id become inspectable values printed by the global evaluator; the
      // others fall through to plain text.
      if (!`object`.objectId().isNullOrEmpty()) {
        val globalEvaluator = debugProcess.globalEvaluator
        val value = valueManager.createValue(`object`)
        globalEvaluator.printAndStoreValueToInspect(value, null, contentType)
      }
      else if (`object`.value() != null) {
        // a number's value reads as a Double; its description is written as the page writes it (7, not 7.0)
        printer.append(`object`.description ?: `object`.value().toString(), contentType)
      }
      else if (!StringUtil.isEmpty(`object`.description())) {
        printer.append(`object`.description()!!, contentType)
      }
      // null and undefined come with neither
      else if (`object`.subtype == RemoteObjectValue.Subtype.NULL) {
        printer.append("null", contentType)
      }
      else if (`object`.type() == RemoteObjectValue.Type.UNDEFINED) {
        printer.append("undefined", contentType)
      }
    }
  }
}
