/*
 * Sends requests over the Firefox remote debugging protocol and matches each reply to the request
 * that caused it by the replying actor, keeping at most one request in flight per actor. doSend
 * hands requests to FirefoxMessageManager, which writes the first request for an actor at once and
 * chains later ones behind it. processIncomingJson reads a packet's header fields and calls
 * handleResponseOrEvent, which either completes the pending head and writes the next queued
 * request, or passes the packet to the listeners as an event. threadToState records whether each
 * thread actor is paused or running; attach, breakpoint, resume and paused handling all share it.
 */
package com.jetbrains.firefox

import com.intellij.util.Consumer
import com.intellij.util.EventDispatcher
import com.intellij.util.containers.ContainerUtil
import com.jetbrains.firefox.FirefoxRequest.Method.*
import com.jetbrains.firefox.rdp.FirefoxProtocolReaderImpl
import com.jetbrains.firefox.rdp.Source
import com.jetbrains.firefox.rdp.ThreadInterrupted
import gnu.trove.THashMap
import io.netty.buffer.ByteBuf
import io.netty.channel.Channel
import io.netty.channel.ChannelFuture
import java.util.EventListener
import java.util.concurrent.ConcurrentMap
import org.jetbrains.concurrency.Promise
import org.jetbrains.io.ChannelBufferToString
import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.Request
import org.jetbrains.rpc.CommandSenderBase
import org.jetbrains.rpc.LOG
import org.jetbrains.rpc.MessageManagerBase
import org.jetbrains.rpc.MessageProcessor
import org.jetbrains.rpc.RequestCallback
import org.jetbrains.rpc.reject
import org.jetbrains.rpc.requestToByteBuf

/**
 * The Boolean returned by writer is ignored everywhere in this class.
 */
class FirefoxCommandProcessor(private val writer: (ByteBuf) -> Boolean) : CommandSenderBase<Any>(), MessageProcessor {
  companion object {
    private val READER = FirefoxProtocolReaderImpl()

    /**
     * Frames a packet as its byte length in ASCII decimal, then ':', then the body, so a 42-byte
     * body goes out as "42:" followed by the body. The prefix is written without a flush and is
     * flushed together with the content.
     */
    fun write(contentBuffer: ByteBuf, channel: Channel): ChannelFuture {
      val lengthBuffer = channel.alloc().ioBuffer(8)
      ChannelBufferToString.writeIntAsAscii(contentBuffer.readableBytes(), lengthBuffer)
      lengthBuffer.writeByte(':'.toInt())
      channel.write(lengthBuffer)
      return channel.writeAndFlush(contentBuffer)
    }
  }

  private val messageManager = FirefoxMessageManager()

  /**
   * Keyed by thread actor. A missing key means the thread is not attached. The map is concurrent
   * because response callbacks update it.
   */
  val threadToState: ConcurrentMap<String, ThreadState> = ContainerUtil.newConcurrentMap<String, ThreadState>()

  private val dispatcher = EventDispatcher.create<IFirefoxListener>(IFirefoxListener::class.java)
  var isBreakOnException: Boolean = false
    private set

  enum class ThreadState {
    PAUSED,
    RUNNING
  }

  /**
   * Registers a pending INITIAL item for "root" with no message, so the server's unsolicited first
   * packet from root is taken as this request's response and resolves the promise with null.
   */
  fun addInitialMessageHandler(): Promise<*> {
    val promise = RequestPromise<Any, FirefoxRequest.Method>("initial")
    messageManager.actorToCurrentItem.put("root", RequestItem(null, INITIAL, promise))
    return promise
  }

  interface IFirefoxListener : EventListener {
    fun tabDetached(actor: String)

    fun paused(event: ThreadInterrupted)

    fun frameUpdated(actor: String, destroyAll: Boolean)

    fun scriptAdded(script: Source)
  }

  fun addListener(listener: FirefoxListener) {
    dispatcher.addListener(listener)
  }

  override fun cancelWaitingRequests() {
    messageManager.cancelWaitingRequests()
  }

  override fun closed() {
    messageManager.closed()
  }

  /**
   * An attached thread must already be paused, and the runnable runs at once. Otherwise the thread
   * is attached first and the runnable runs in the reply callback.
   */
  fun attachToThreadAndExecute(thread: String, runnable: Runnable) {
    val threadState = threadToState[thread]
    if (threadState != null) {
      LOG.assertTrue(threadState == ThreadState.PAUSED)
      runnable.run()
    }
    else {
      send(FirefoxRequest.attachToThread(thread)).done(Consumer<ThreadInterrupted> {
        // The thread is resumed only if this call recorded PAUSED first and the pause came from
        // the attach itself. Runnable exceptions are logged so that the resume is still sent.
        var resume = threadToState.putIfAbsent(thread, ThreadState.PAUSED) == null && it.why().type() == ThreadInterrupted.Reason.Type.ATTACHED
        try {
          runnable.run()
        }
        catch (e: Exception) {
          LOG.error(e)
        }

        if (resume) {
          send(FirefoxRequest.resumeThread(thread, isBreakOnException))
        }
      })
    }
  }

  /**
   * A breakpoint can only be set on a paused thread. For a RUNNING thread, the request is held
   * until an interrupt is acknowledged. If the interrupt fails, the breakpoint callback fails with
   * it.
   */
  override fun <RESULT> doSend(message: Request<RESULT>, callback: RequestPromise<Any, RESULT>) {
    val firefoxRequest = message as FirefoxRequest<Any>
    if (firefoxRequest.method == SET_BREAKPOINT) {
      val threadState = threadToState[firefoxRequest.actor]
      if (threadState == ThreadState.RUNNING) {
        send(FirefoxRequest.interrupt(firefoxRequest.actor)).done(Consumer<ThreadInterrupted> { threadInterrupted ->
          messageManager.send(firefoxRequest, callback as RequestCallback<Any>)
          // If the reply reason is INTERRUPTED, our own interrupt paused the thread, so it is
          // resumed. Any other reason means the thread really stopped, so listeners are told.
          if (threadInterrupted.why().type() == ThreadInterrupted.Reason.Type.INTERRUPTED) {
            send(FirefoxRequest.resumeThread(firefoxRequest.actor, isBreakOnException))
          }
          else {
            threadToState.put(firefoxRequest.actor, ThreadState.PAUSED)
            dispatcher.multicaster.paused(threadInterrupted)
          }
        }).rejected(Consumer<Throwable> { callback.onError(it) })
        return
      }
      else {
        LOG.assertTrue(threadState == ThreadState.PAUSED)
      }
    }

    messageManager.send(firefoxRequest, callback as RequestCallback<Any>)
  }

  /**
   * "from" may appear anywhere in the packet. error, message and type are collected until the
   * handoff. The result parsers expect the first other field's name to be already consumed and
   * passed as firstNotActorName.
   */
  fun processIncomingJson(reader: JsonReaderEx) {
    reader.beginObject()
    var actor: String? = null
    var firstNotActorName: String? = null
    var firstNotActorValue: JsonReaderEx? = null
    var error: String? = null
    var message: String? = null
    var type: String? = null
    while (reader.hasNext()) {
      val name = reader.nextName()
      when (name) {
        "error" -> error = reader.nextString()
        "from" -> {
          actor = reader.nextString()
          // Example: for {"type":"paused","frame":{…},"from":"t1"}, "frame" was saved as a
          // sub-reader, and parsing continues from it once "from" arrives.
          if (firstNotActorValue != null) {
            handleResponseOrEvent(firstNotActorValue, firstNotActorName, actor, error, message, type)
            return
          }
        }
        "message" -> message = reader.nextString()
        "type" -> type = reader.nextString()
        else -> {
          if (actor != null) {
            handleResponseOrEvent(reader, name, actor, error, message, type)
            return
          }
          else if (firstNotActorValue == null) {
            // we explicitly support only one custom field as first in response
            firstNotActorName = name
            // The sub-reader keeps this value for later parsing. The main reader then skips it to
            // keep scanning for "from".
            firstNotActorValue = reader.subReader()
          }
          reader.skipValue()
        }
      }
    }

    // Reached when only the known fields were present. A packet without "from" throws here.
    handleResponseOrEvent(reader, null, actor!!, error, message, type)
  }

  /**
   * The map value is the in-flight request for that actor. Its next chain holds queued requests
   * that still carry their messages.
   */
  private inner class FirefoxMessageManager : MessageManagerBase() {
    val actorToCurrentItem = THashMap<String, RequestItem>()

    fun send(message: FirefoxRequest<Any>, @Suppress("NAME_SHADOWING") callback: RequestCallback<Any>) {
      if (rejectIfClosed(callback)) {
        return
      }

      // Replies are matched by actor, not by a numeric id.
      message.finalize(-1)

      val actor = message.actor
      synchronized(actorToCurrentItem) {
        val list = actorToCurrentItem.get(actor)
        // The actor is busy, so the request is appended at the tail and written later, when
        // handleResponseOrEvent promotes it.
        if (list != null) {
          var item: RequestItem = list
          while (item.next != null) {
            item = item.next!!
          }
          item.next = RequestItem(message, message.method, callback)
          return
        }

        actorToCurrentItem.put(actor, RequestItem(null, message.method, callback))
      }

      // Written outside the lock, and only when no earlier request for the actor was pending.
      writer(requestToByteBuf(message))
    }

    internal fun clear() {
      synchronized(actorToCurrentItem) {
        cancelWaitingRequests()
        actorToCurrentItem.clear()
      }
    }

    /**
     * Rejects every item, including in-flight heads. Messages are nulled so that nothing queued is
     * written afterwards. The map entries stay until clear() empties them.
     */
    override fun cancelWaitingRequests() {
      synchronized(actorToCurrentItem) {
        for (listItem in actorToCurrentItem.values) {
          var item: RequestItem? = listItem
          do {
            item!!.message = null

            reject(item.callback)
            item = item.next
          }
          while (item != null)
        }
      }
    }
  }

  /**
   * method selects the result parser and the expected response type. message is null once the
   * request has been written or cancelled.
   */
  private class RequestItem(var message: FirefoxRequest<Any>?, val method: FirefoxRequest.Method, val callback: RequestCallback<Any>) {
    var next: RequestItem? = null
  }

  /**
   * Under the lock, the head for the actor is removed, and the next item is promoted, with its
   * message taken out to be written after the callback. No pending item, or a typed packet whose
   * type differs from the expected one, means the packet is an event.
   */
  private fun handleResponseOrEvent(reader: JsonReaderEx,
                                    firstNotActorName: String?,
                                    actor: String,
                                    error: String?,
                                    errorDescription: String?,
                                    type: String?) {
    var firstNotActorName = firstNotActorName
    // Dropped before lookup, so it never consumes a pending request.
    if ("newGlobal" == type) {
      return
    }

    var nextMessage: FirefoxRequest<Any>? = null

    var item: RequestItem? = null
    synchronized(messageManager.actorToCurrentItem) {
      item = messageManager.actorToCurrentItem.remove(actor)
      if (item == null) {
        return@synchronized
      }
      // Example: an attach is pending on "t1" and a "newSource" packet from "t1" arrives. The item
      // is put back and the packet becomes an event. Untyped packets always match.
      if (type != null && type != item!!.method.uglyProtocolResponseType) {
        messageManager.actorToCurrentItem.put(actor, item!!)
        item = null
        return@synchronized
      }

      val nextItem = item!!.next
      if (nextItem == null) {
        return@synchronized
      }

      nextMessage = nextItem.message
      assert(nextMessage != null)
      nextItem.message = null
      messageManager.actorToCurrentItem.put(actor, nextItem)
    }

    if (item == null) {
      // Events must carry a type; an unmatched untyped packet throws here.
      handleEvent(reader, firstNotActorName, actor, type!!)
      return
    }

    try {
      if (error == null) {
        @Suppress("IMPLICIT_CAST_TO_ANY")
        val result = when (item!!.method) {
          ATTACH_TO_THREAD, ATTACH_TO_TAB, INTERRUPT -> {
            if ("exited" == type) {
              item!!.callback.onError("EXITED")
              return
            }
            else if (item!!.method == ATTACH_TO_TAB) READER.readAttachToTabResult(reader, firstNotActorName) else READER.readThreadInterrupted(reader, firstNotActorName)
          }

          RESUME -> {
            // A resume reply carries no payload; it only marks the thread running.
            threadToState.put(actor, ThreadState.RUNNING)
            null
          }

          SET_BREAKPOINT -> READER.readSetBreakpointResult(reader, firstNotActorName)
          SOURCES -> READER.readSourcesResult(reader, firstNotActorName)
          SOURCE -> READER.readSourceResult(reader, firstNotActorName)
          FRAMES -> READER.readFramesResult(reader, firstNotActorName)
          PROTOTYPE_AND_PROPERTIES -> READER.readPrototypeAndPropertiesResult(reader, firstNotActorName)
          // An empty reply body yields a null result.
          PROPERTY -> if (reader.hasNext()) READER.readPropertyResult(reader, firstNotActorName) else null
          PROTOTYPE -> if (reader.hasNext()) READER.readPrototypeResult(reader, firstNotActorName) else null
          // Skips fields until "bindings" and parses that one. If the field is missing, the result
          // is null.
          BINDINGS -> {
            if (firstNotActorName == null) {
              firstNotActorName = reader.nextName()
            }
            var bindings: Any? = null
            do {
              if ("bindings" == firstNotActorName) {
                bindings = READER.readBindings(reader, null)
                break
              }

              reader.skipValue()
              firstNotActorName = reader.nextName()
            }
            while (reader.hasNext())
            bindings
          }

          LIST_TABS -> READER.readListTabsResult(reader, firstNotActorName)

          // These complete with a null result.
          INITIAL, DETACH, DELETE, CLIENT_EVALUATE, THREAD_GRIP, THREAD_GRIPS, RELEASE_MANY -> null
          else -> {
            val errorMessage = "Unknown response ${item!!.method.protocolName}, actor $actor"
            LOG.error(errorMessage)
            item!!.callback.onError(errorMessage)
            return
          }
        }

        item!!.callback.onSuccess(result, null)
      }
      else if (item!!.method == RELEASE_MANY && "notReleasable" == error) {
        item!!.callback.onSuccess(null, null)
      }
      else {
        // Reports "error, message" when a description exists, otherwise just the error code.
        item!!.callback.onError(error + (if (errorDescription == null) "" else ", " + errorDescription))
      }
    }
    finally {
      // Runs even on the early returns and on parser failures, so the actor's queue always moves
      // on.
      if (nextMessage != null) {
        writer(requestToByteBuf(nextMessage!!))
      }
    }
  }

  private fun handleEvent(reader: JsonReaderEx, nameIfWeAlreadyRead: String?, actor: String, type: String) {
    val multicaster = dispatcher.multicaster
    if ("tabDetached" == type) {
      multicaster.tabDetached(actor)
    }
    else if ("paused" == type) {
      // Marked paused before listeners run, so they see the new state.
      threadToState.put(actor, ThreadState.PAUSED)
      multicaster.paused(READER.readThreadInterrupted(reader, nameIfWeAlreadyRead))
    }
    else if ("frameUpdate" == type) {
      // destroyAll defaults to false when the field is absent.
      var name = nameIfWeAlreadyRead ?: if (reader.hasNext()) reader.nextName() else null
      var destroyAll = false
      if (name != null) {
        do {
          if ("destroyAll" == name) {
            destroyAll = reader.nextBoolean()
            break
          }

          reader.skipValue()
          name = reader.nextNameOrNull()
        }
        while (name != null)
      }
      multicaster.frameUpdated(actor, destroyAll)
    }
    else if ("newSource" == type) {
      // Fires scriptAdded only if a "source" field exists. Otherwise it returns silently once the
      // fields run out.
      var name = nameIfWeAlreadyRead ?: reader.nextName()
      do {
        if ("source" == name) {
          val source = READER.readSource(reader, null)
          multicaster.scriptAdded(source)
          return
        }

        reader.skipValue()
        name = reader.nextNameOrNull() ?: return
      }
      while (true)
    }
    else if ("tabNavigated" != type && "tabListChanged" != type) {
      LOG.warn("Unhandled event $actor:$type")
    }
  }

  /**
   * Rejects all pending requests. Known threads keep their entries but are reset to RUNNING.
   */
  fun clear() {
    messageManager.clear()
    for (threadId in threadToState.keys) {
      threadToState.put(threadId, ThreadState.RUNNING)
    }
  }
}
