// Replacement of the script-debugger library: promises.
package org.jetbrains.concurrency

import com.intellij.util.Consumer
import com.intellij.util.Function

/** A value that comes later or fails. Handlers added after settlement run at once, in the adding thread. */
abstract class Promise<out T> {
  enum class State { PENDING, FULFILLED, REJECTED }

  abstract val state: State

  abstract fun done(done: Consumer<in T>): Promise<T>

  abstract fun rejected(rejected: Consumer<Throwable>): Promise<T>

  /** Runs on either outcome; gets null on rejection. */
  abstract fun processed(processed: Consumer<in T?>): Promise<T>

  abstract fun <R> then(done: Function<in T, out R>): Promise<R>

  /** The result settles as the promise that done returns. */
  abstract fun <R> then(done: AsyncFunction<in T, R>): Promise<R>

  fun <R> then(handler: (T) -> R): Promise<R> = then(Function<T, R> { handler(it) })

  /** Passes this promise's outcome on to child. */
  abstract fun notify(child: AsyncPromise<in T>)

  companion object {
    @JvmField
    val REJECTED: Promise<Nothing> = rejectedPromise("rejected")

    @JvmField
    val DONE: Promise<Nothing?> = resolvedPromise(null)

    @JvmStatic
    fun <T> resolve(result: T): Promise<T> = resolvedPromise(result)

    /** Fulfilled when all are, rejected with the first rejection. */
    @JvmStatic
    fun all(promises: Collection<Promise<*>>): Promise<*> {
      val result = AsyncPromise<Any?>()
      if (promises.isEmpty()) {
        result.setResult(null)
        return result
      }
      val left = java.util.concurrent.atomic.AtomicInteger(promises.size)
      for (promise in promises) {
        promise.done(Consumer { if (left.decrementAndGet() == 0) result.setResult(null) })
        promise.rejected(Consumer { result.setError(it) })
      }
      return result
    }
  }
}

fun interface AsyncFunction<PARAM, RESULT> {
  fun `fun`(param: PARAM): Promise<RESULT>
}

/** An async handler skipped (the result rejected as obsolete) once node is obsolete. */
abstract class ValueNodeAsyncFunction<PARAM, RESULT>(private val node: Obsolescent) : AsyncFunction<PARAM, RESULT>, Obsolescent {
  override fun isObsolete(): Boolean = node.isObsolete
}

/** A rejection reason that carries only its message. */
class MessageError(message: String, val log: Boolean = false) : RuntimeException(message) {
  override fun fillInStackTrace(): Throwable = this
}

fun createError(error: String, log: Boolean = false): RuntimeException = MessageError(error, log)

fun <T> resolvedPromise(): Promise<T> = resolvedPromise(null as T)

fun <T> resolvedPromise(result: T): Promise<T> {
  val promise = AsyncPromise<T>()
  promise.setResult(result)
  return promise
}

fun <T> rejectedPromise(error: String): Promise<T> {
  val promise = AsyncPromise<T>()
  promise.setError(error)
  return promise
}

@JvmName("rejectedPromiseOf")
fun <T> String.rejectedPromise(): Promise<T> = rejectedPromise<T>(this)

object Promises {
  fun <T> resolvedPromise(result: T): Promise<T> = org.jetbrains.concurrency.resolvedPromise(result)
}

val Promise<*>.isRejected: Boolean
  get() = state == Promise.State.REJECTED

fun Promise<*>.isPending(): Boolean = state == Promise.State.PENDING

fun <T, R> Promise<T>.then(obsolescent: Obsolescent, handler: (T) -> R): Promise<R> = then(object : ObsolescentFunction<T, R> {
  override fun isObsolete() = obsolescent.isObsolete
  override fun `fun`(param: T) = handler(param)
})

fun <T> Promise<T>.done(obsolescent: Obsolescent, handler: (T) -> Unit): Promise<T> = done(object : ObsolescentConsumer<T>(obsolescent) {
  override fun consume(param: T) = handler(param)
})

fun <T, R> Promise<T>.thenAsync(handler: (T) -> Promise<R>): Promise<R> = then(AsyncFunction<T, R> { handler(it) })

fun <T, R> Promise<T>.thenAsync(obsolescent: Obsolescent, handler: (T) -> Promise<R>): Promise<R> = then(object : ValueNodeAsyncFunction<T, R>(obsolescent) {
  override fun `fun`(param: T) = handler(param)
})

fun <T> Promise<T>.thenAsyncAccept(handler: (T) -> Promise<*>): Promise<*> = then(AsyncFunction<T, Any?> { handler(it) })
