// Replacement of the script-debugger library: a per-object cached load, kept in the object's own Promise field.
package org.jetbrains.concurrency

import java.lang.reflect.Field

abstract class PromiseManager<T, V>(objectClass: Class<T>) {
  private val field: Field = generateSequence<Class<*>>(objectClass) { it.superclass }
    .flatMap { it.declaredFields.asSequence() }
    .first { Promise::class.java.isAssignableFrom(it.type) }
    .apply { isAccessible = true }

  abstract fun load(obj: T): Promise<V>

  /** The cached promise unless it was rejected; otherwise a new load. */
  fun get(obj: T): Promise<V> {
    synchronized(obj as Any) {
      @Suppress("UNCHECKED_CAST")
      val current = field.get(obj) as Promise<V>?
      if (current != null && current.state != Promise.State.REJECTED) {
        return current
      }
      val promise = load(obj)
      field.set(obj, promise)
      return promise
    }
  }

  fun getPromise(obj: T): Promise<V> = get(obj)

  fun reset(obj: T) {
    synchronized(obj as Any) {
      field.set(obj, null)
    }
  }
}
