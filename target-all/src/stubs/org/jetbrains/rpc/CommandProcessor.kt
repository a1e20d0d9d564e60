// Replacement of the script-debugger library: request/response matching for the debugger protocols.
package org.jetbrains.rpc

import com.intellij.openapi.diagnostic.Logger
import io.netty.buffer.ByteBuf
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.createError
import org.jetbrains.jsonProtocol.Request
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

val LOG: Logger = Logger.getInstance("#org.jetbrains.rpc")

interface ResultReader<SUCCESS_RESPONSE> {
  fun <RESULT> readResult(readMethodName: String, successResponse: SUCCESS_RESPONSE): RESULT?
}

interface RequestCallback<SUCCESS_RESPONSE> {
  fun onSuccess(response: SUCCESS_RESPONSE?, resultReader: ResultReader<SUCCESS_RESPONSE>?)

  fun onError(error: Throwable)

  fun onError(error: String) {
    onError(createError(error))
  }
}

/** Rejects a request that will get no answer. */
fun reject(callback: RequestCallback<*>) {
  callback.onError("Connection closed")
}

interface MessageProcessor {
  fun <RESULT> send(message: Request<RESULT>): Promise<RESULT>

  fun cancelWaitingRequests()

  fun closed()
}

abstract class CommandSenderBase<SUCCESS> {
  protected abstract fun <RESULT> doSend(message: Request<RESULT>, callback: RequestPromise<SUCCESS, RESULT>)

  fun <RESULT> send(message: Request<RESULT>): Promise<RESULT> {
    val promise = RequestPromise<SUCCESS, RESULT>(message.methodName)
    doSend(message, promise)
    return promise
  }

  /** Settles with the result read (by the request's method name) from the success response. */
  class RequestPromise<SUCCESS, RESULT>(private val methodName: String?) : AsyncPromise<RESULT>(), RequestCallback<SUCCESS> {
    override fun onSuccess(response: SUCCESS?, resultReader: ResultReader<SUCCESS>?) {
      try {
        @Suppress("UNCHECKED_CAST")
        setResult(if (resultReader == null || response == null) response as RESULT? else if (methodName == null) null else resultReader.readResult<RESULT>(methodName, response))
      }
      catch (e: Throwable) {
        LOG.error("Cannot read result of $methodName", e)
        setError(e)
      }
    }

    override fun onError(error: Throwable) {
      setError(error)
    }
  }
}

abstract class MessageManagerBase {
  @Volatile
  protected var isClosed = false

  /** True (and the callback rejected) once the connection is closed. */
  protected fun rejectIfClosed(callback: RequestCallback<*>): Boolean {
    if (isClosed) {
      reject(callback)
      return true
    }
    return false
  }

  /** Rejects the requests still waiting; later ones are rejected at once. */
  fun closed() {
    isClosed = true
    cancelWaitingRequests()
  }

  abstract fun cancelWaitingRequests()
}

/** Numbers requests, keeps their callbacks and hands each response to its request's callback. */
class MessageManager<INCOMING, INCOMING_WITH_SEQ : Any, SUCCESS>(private val handler: CommandProcessor<INCOMING, INCOMING_WITH_SEQ, SUCCESS>) : MessageManagerBase() {
  private val callbackMap = ConcurrentHashMap<Int, RequestCallback<SUCCESS>>()

  fun send(message: Request<*>, callback: RequestCallback<SUCCESS>) {
    if (rejectIfClosed(callback)) {
      return
    }
    val sequence = handler.getUpdatedSequence(message)
    callbackMap.put(sequence, callback)
    val success = try {
      handler.write(message)
    }
    catch (e: Throwable) {
      LOG.error(e)
      false
    }
    if (!success) {
      callbackMap.remove(sequence)?.onError("Cannot send ${message.methodName}")
    }
  }

  fun processIncoming(incoming: INCOMING) {
    val withSequence = handler.readIfHasSequence(incoming)
    if (withSequence == null) {
      if (!isClosed) {
        handler.acceptNonSequence(incoming)
      }
      return
    }
    val callback = getCallbackAndRemove(handler.getSequence(withSequence, incoming)) ?: return
    try {
      handler.call(withSequence, callback)
    }
    catch (e: Throwable) {
      callback.onError(e)
      LOG.error("Failed to dispatch response to callback", e)
    }
  }

  /** The callback waiting for the response numbered id, or null (logged) if none is. */
  fun getCallbackAndRemove(id: Int): RequestCallback<SUCCESS>? {
    val callback = callbackMap.remove(id)
    if (callback == null && !isClosed) {
      LOG.warn("Cannot find callback with id $id")
    }
    return callback
  }

  override fun cancelWaitingRequests() {
    for (id in callbackMap.keys.toList()) {
      callbackMap.remove(id)?.let { reject(it) }
    }
  }
}

abstract class CommandProcessor<INCOMING, INCOMING_WITH_SEQ : Any, SUCCESS_RESPONSE> : CommandSenderBase<SUCCESS_RESPONSE>(), MessageProcessor, ResultReader<SUCCESS_RESPONSE> {
  private val currentSequence = AtomicInteger()

  val messageManager: MessageManager<INCOMING, INCOMING_WITH_SEQ, SUCCESS_RESPONSE> = MessageManager(this)

  /** Gives the request its number and completes it; returns the number. */
  open fun getUpdatedSequence(message: Request<*>): Int {
    val id = currentSequence.incrementAndGet()
    message.finalize(id)
    return id
  }

  abstract fun write(message: Request<*>): Boolean

  abstract fun readIfHasSequence(incoming: INCOMING): INCOMING_WITH_SEQ?

  abstract fun getSequence(incomingWithSeq: INCOMING_WITH_SEQ, incoming: INCOMING): Int

  abstract fun acceptNonSequence(incoming: INCOMING)

  abstract fun call(response: INCOMING_WITH_SEQ, callback: RequestCallback<SUCCESS_RESPONSE>)

  override fun <RESULT> doSend(message: Request<RESULT>, callback: RequestPromise<SUCCESS_RESPONSE, RESULT>) {
    messageManager.send(message, callback)
  }

  override fun cancelWaitingRequests() {
    messageManager.cancelWaitingRequests()
  }

  override fun closed() {
    messageManager.closed()
  }
}

/** The request's bytes, logged when debugging. */
fun Request<*>.requestToByteBuf(isDebugEnabled: Boolean): ByteBuf {
  val buffer = buffer
  if (isDebugEnabled) {
    LOG.debug("OUT: " + buffer.toString(Charsets.UTF_8))
  }
  return buffer
}

fun requestToByteBuf(message: Request<*>): ByteBuf = message.requestToByteBuf(LOG.isDebugEnabled)
