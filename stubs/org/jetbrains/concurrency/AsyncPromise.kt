// Replacement of the script-debugger library: the promise that is settled by its owner.
package org.jetbrains.concurrency

import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.Consumer
import com.intellij.util.Function

private val LOG = Logger.getInstance(AsyncPromise::class.java)

open class AsyncPromise<T> : Promise<T>() {
  companion object {
    @JvmField
    val OBSOLETE_ERROR: RuntimeException = MessageError("Obsolete")
  }

  @Volatile
  private var _state = State.PENDING
  private var result: T? = null
  private var error: Throwable? = null
  // each handler gets (fulfilled, value or error); cleared once settled
  private var handlers: MutableList<(Boolean, Any?) -> Unit>? = ArrayList()

  override val state: State
    get() = _state

  fun setResult(result: T?) {
    settle(State.FULFILLED, result, null)
  }

  fun setError(error: Throwable) {
    settle(State.REJECTED, null, error)
  }

  fun setError(error: String) {
    setError(createError(error))
  }

  private fun settle(state: State, result: T?, error: Throwable?) {
    val toRun: List<(Boolean, Any?) -> Unit>
    synchronized(this) {
      if (_state != State.PENDING) {
        return
      }
      this.result = result
      this.error = error
      _state = state
      toRun = handlers!!
      handlers = null
    }
    val fulfilled = state == State.FULFILLED
    for (handler in toRun) {
      handler(fulfilled, if (fulfilled) result else error)
    }
  }

  private fun addHandler(handler: (Boolean, Any?) -> Unit) {
    synchronized(this) {
      if (_state == State.PENDING) {
        handlers!!.add(handler)
        return
      }
    }
    val fulfilled = _state == State.FULFILLED
    handler(fulfilled, if (fulfilled) result else error)
  }

  private fun isObsolete(o: Any): Boolean = o is Obsolescent && o.isObsolete

  override fun done(done: Consumer<in T>): Promise<T> {
    addHandler { fulfilled, value ->
      @Suppress("UNCHECKED_CAST")
      if (fulfilled && !isObsolete(done)) {
        try {
          done.consume(value as T)
        }
        catch (e: Throwable) {
          LOG.error(e)
        }
      }
    }
    return this
  }

  override fun rejected(rejected: Consumer<Throwable>): Promise<T> {
    addHandler { fulfilled, value ->
      if (!fulfilled) {
        try {
          rejected.consume(value as Throwable)
        }
        catch (e: Throwable) {
          LOG.error(e)
        }
      }
    }
    return this
  }

  override fun processed(processed: Consumer<in T?>): Promise<T> {
    addHandler { fulfilled, value ->
      try {
        @Suppress("UNCHECKED_CAST")
        processed.consume(if (fulfilled) value as T? else null)
      }
      catch (e: Throwable) {
        LOG.error(e)
      }
    }
    return this
  }

  override fun <R> then(done: Function<in T, out R>): Promise<R> = chain(done) { value, child -> child.setResult(done.`fun`(value)) }

  override fun <R> then(done: AsyncFunction<in T, R>): Promise<R> = chain(done) { value, child -> done.`fun`(value).notify(child) }

  /** A child promise that is rejected as this one is, or when [handler] is obsolete or [body] throws. */
  private fun <R> chain(handler: Any, body: (T, AsyncPromise<R>) -> Unit): Promise<R> {
    val child = AsyncPromise<R>()
    addHandler { fulfilled, value ->
      if (!fulfilled) {
        child.setError(value as Throwable)
      }
      else if (isObsolete(handler)) {
        child.setError(OBSOLETE_ERROR)
      }
      else {
        try {
          @Suppress("UNCHECKED_CAST")
          body(value as T, child)
        }
        catch (e: Throwable) {
          child.setError(e)
        }
      }
    }
    return child
  }

  override fun notify(child: AsyncPromise<in T>) {
    addHandler { fulfilled, value ->
      @Suppress("UNCHECKED_CAST")
      if (fulfilled) child.setResult(value as T) else child.setError(value as Throwable)
    }
  }

  override fun toString(): String = "AsyncPromise(state=$_state, result=$result, error=$error)"
}
