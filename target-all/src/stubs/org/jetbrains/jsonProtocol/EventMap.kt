// Replacement of the script-debugger library: protocol events and their dispatch by method name.
package org.jetbrains.jsonProtocol

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.rpc.LOG
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

abstract class EventType<T, R>(private val methodName: String) {
  fun getMethodName(): String = methodName

  abstract fun read(protocolReader: R, reader: JsonReaderEx): T
}

class EventMap<R>(private val protocolReader: R) {
  private val nameToHandler = ConcurrentHashMap<String, MutableList<(Any?) -> Unit>>()
  private val nameToType = ConcurrentHashMap<String, EventType<*, R>>()

  fun <T> add(type: EventType<T, R>, handler: (T) -> Unit) {
    nameToType.put(type.getMethodName(), type)
    @Suppress("UNCHECKED_CAST")
    nameToHandler.getOrPut(type.getMethodName()) { CopyOnWriteArrayList() }.add(handler as (Any?) -> Unit)
  }

  /** Reads the event's data once (no data reads as {}) and gives it to each handler; unknown events are ignored. */
  fun handleEvent(method: String, data: JsonReaderEx?) {
    val handlers = nameToHandler.get(method)
    if (handlers == null || handlers.isEmpty()) {
      return
    }
    val event = nameToType.get(method)!!.read(protocolReader, data ?: JsonReaderEx("{}"))
    for (handler in handlers) {
      try {
        handler(event)
      }
      catch (e: Throwable) {
        LOG.error(e)
      }
    }
  }
}
