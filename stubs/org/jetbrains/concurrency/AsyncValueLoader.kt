// Replacement of the script-debugger library: a lazily loaded, cached value.
package org.jetbrains.concurrency

/** get() loads once and then returns the same promise until markDirty(); a rejected load is retried unless isCancelOnReject() says no. */
abstract class AsyncValueLoader<T> {
  @Volatile
  private var promise: AsyncPromise<T>? = null

  protected abstract fun load(promise: AsyncPromise<T>): Promise<T>

  /** Whether a rejected load is forgotten, so the next get() loads again. */
  protected open fun isCancelOnReject(): Boolean = true

  fun get(): Promise<T> {
    synchronized(this) {
      val current = promise
      if (current != null && (current.state != Promise.State.REJECTED || !isCancelOnReject())) {
        return current
      }
      val result = AsyncPromise<T>()
      promise = result
      val loaded = load(result)
      if (loaded !== result) {
        loaded.notify(result)
      }
      return result
    }
  }

  fun markDirty() {
    promise = null
  }
}
