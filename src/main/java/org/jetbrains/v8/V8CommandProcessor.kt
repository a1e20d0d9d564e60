/*
 * Connects raw V8 protocol JSON to the generic command processor. Incoming JSON is parsed into an
 * IncomingMessage and passed to the message manager. readIfHasSequence and getSequence supply the
 * request sequence number that pairs a reply with the request it answers. Messages without a
 * sequence go to acceptNonSequence, and paired responses go to call, which succeeds or fails the
 * request's callback. readResult then parses the body of a successful response, and outgoing
 * requests leave through the writer function, whose Boolean result write returns.
 */
package org.jetbrains.v8

import io.netty.buffer.ByteBuf
import org.chromium.sdk.internal.v8native.protocol.input.CommandResponse
import org.jetbrains.concurrency.createError
import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.Request
import org.jetbrains.rpc.CommandProcessor
import org.jetbrains.rpc.LOG
import org.jetbrains.rpc.RequestCallback
import org.jetbrains.v8.protocol.IncomingMessage
import org.jetbrains.v8.protocol.PROTOCOL_READER

class V8CommandProcessor(private val writer: (message: ByteBuf) -> Boolean, private val eventMap: EventMap) : CommandProcessor<IncomingMessage, CommandResponse, CommandResponse>() {
  private var lastSuccessResponse: CommandResponse? = null

  override fun write(message: Request<*>): Boolean = writer(message.buffer)

  fun processIncomingJson(reader: JsonReaderEx) {
    messageManager.processIncoming(PROTOCOL_READER.readIncomingMessage(reader))
  }

  /**
   * Throws IllegalStateException until at least one successful response has been passed to call.
   */
  fun lastSuccessResponse() = lastSuccessResponse ?: throw IllegalStateException()
  
  /**
   * A requestSeq of -1 marks a message that answers no request; returning null keeps it from being
   * paired with a pending request.
   */
  override fun readIfHasSequence(incoming: IncomingMessage): CommandResponse? = if (incoming.requestSeq() == -1) null else incoming.asResponse()

  override fun getSequence(incomingWithSeq: CommandResponse, incoming: IncomingMessage): Int = incoming.requestSeq()

  override fun acceptNonSequence(incoming: IncomingMessage) {
    // A message with neither a sequence nor an event name is only logged as an error, never
    // dispatched.
    if (incoming.event() == null) {
      LOG.error(incoming.message())
    }
    else {
      eventMap.handleResponseWithHandler(incoming)
    }
  }

  override fun call(response: CommandResponse, callback: RequestCallback<CommandResponse>) {
    if (response.success()) {
      // Kept after onSuccess: a handler attached after the response came (the request was sent off the
      // I/O thread) still reads it.
      lastSuccessResponse = response
      callback.onSuccess(response, this)
    }
    else {
      var message = response.base.message()
      // A failed response with no message text still rejects the callback, using a generic text.
      if (message == null) {
        message = "Internal messaging error"
      }
      callback.onError(createError(message, true))
    }
  }

  override fun <RESULT> readResult(readMethodName: String, successResponse: CommandResponse): RESULT? {
    val body = successResponse.base.body()
    // A response without a body yields a null result instead of a parse attempt.
    return if (body == null) null else PROTOCOL_READER.readResult(readMethodName, body)
  }
}
