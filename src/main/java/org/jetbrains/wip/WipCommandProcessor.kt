/*
 * Sends requests through the VM's write and routes what comes back. A message with an id is an
 * answer and is matched to its waiting request by that id; one with id -1 is an event, dispatched
 * by method name through eventMap. An answer carrying an error fails its request with the error's
 * message; otherwise its result is read by a reader method found by name through reflection.
 * Messages arrive either as raw JSON in processIncomingJson or already split into id, result,
 * error or event parts.
 */
package org.jetbrains.wip

import org.jetbrains.concurrency.createError
import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.EventMap
import org.jetbrains.jsonProtocol.Request
import org.jetbrains.rpc.CommandProcessor
import org.jetbrains.rpc.RequestCallback
import org.jetbrains.wip.protocol.CommandResponse
import org.jetbrains.wip.protocol.Event
import org.jetbrains.wip.protocol.IncomingMessage
import org.jetbrains.wip.protocol.ProtocolResponseReader
import org.jetbrains.wip.protocol.WipProtocolReaderImpl

/**
 * One reader is shared by every command processor, and the suspend context also uses it to parse
 * thrown values.
 */
internal val PROTOCOL_READER = WipProtocolReaderImpl()

/**
 * Matches the page's answers to the commands sent by their id, and hands the page's events to the event map.
 */
class WipCommandProcessor(private val vm: WipVm) : CommandProcessor<IncomingMessage, CommandResponse, CommandResponse>() {
  val eventMap = EventMap<ProtocolResponseReader>(PROTOCOL_READER)

  override fun write(message: Request<*>) = vm.write(message)

  fun processIncomingJson(reader: JsonReaderEx) {
    messageManager.processIncoming(PROTOCOL_READER.readIncomingMessage(reader))
  }

  // The id -1 marks an event, which then goes to acceptNonSequence; any other id is an answer.
  override fun readIfHasSequence(incoming: IncomingMessage) = if (incoming.id() == -1) null else incoming.asResponse()

  override fun getSequence(incomingWithSeq: CommandResponse, incoming: IncomingMessage) = incoming.id()

  override fun acceptNonSequence(incoming: IncomingMessage) {
    val event = incoming.asNotification()
    eventMap.handleEvent(event.method(), event.params())
  }

  // Only an answer without error info reaches onSuccess; its result is read afterwards through
  // readResult.
  override fun call(response: CommandResponse, callback: RequestCallback<CommandResponse>) {
    val error = response.error()
    if (error == null) {
      callback.onSuccess(response, this)
    }
    else {
      callback.onError(createError(error.message()))
    }
  }

  /**
   * "Domain.command" is read by the reader's readDomainCommandResult; a command without one has no result: Unit.
   */
  @Suppress("UNCHECKED_CAST")
  override fun <RESULT> readResult(readMethodName: String, successResponse: CommandResponse): RESULT? {
    // E.g. "Debugger.setBreakpoint" becomes readDebuggerSetBreakpointResult; "Debugger.enable"
    // finds no readDebuggerEnableResult, so the result is Unit. A reader found for an answer
    // without a result gives null.
    val read = readers[readMethodName.split('.').joinToString("", "read", "Result") { it.capitalize() }] ?: return Unit as RESULT
    val reader = successResponse.result() ?: return null
    return read.invoke(PROTOCOL_READER, reader) as RESULT?
  }

  // the extension hands over answers and events already taken apart
  fun commandResultReceived(id: Int, reader: JsonReaderEx?) = messageManager.processIncoming(Message(id, reader, null))

  // The message becomes the error, so the waiting request fails through call's onError.
  fun commandErrorReceived(id: Int, message: String) = messageManager.processIncoming(Message(id, null, message))

  fun eventEmitted(method: String, reader: JsonReaderEx?) = eventMap.handleEvent(method, reader)

  // An answer rebuilt from parts that serves as its own response and error info; it can never be
  // an event.
  private class Message(private val id: Int, private val result: JsonReaderEx?, private val errorMessage: String?) : IncomingMessage, CommandResponse, CommandResponse.ErrorInfo {
    override fun id() = id
    override fun asResponse() = this
    override fun asNotification(): Event = throw UnsupportedOperationException()
    override fun result() = result
    // Error info exists only when a message was given; its code is always -1 and it has no data.
    override fun error() = if (errorMessage == null) null else this
    override fun code() = -1
    override fun data(): String? = null
    override fun message() = errorMessage!!
  }

  companion object {
    /**
     * Every one-argument method of ProtocolResponseReader, keyed by its name, which readResult
     * builds from the command name.
     */
    private val readers = ProtocolResponseReader::class.java.methods.filter { it.parameterCount == 1 }.associateBy { it.name }
  }
}
