/*
 * Tests AsyncPromise chaining: then maps a value, and thenAsync waits on another promise. An error
 * skips the value handlers, and a handler that throws rejects its child. Callbacks added after the
 * promise has settled run at once, and handlers bound to an obsolete Obsolescent are skipped.
 */
package org.jetbrains.concurrency

import com.intellij.util.Consumer
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

class PromiseTest {
  @Test
  fun chainsValuesAndPromises() {
    val source = AsyncPromise<Int>()
    val inner = AsyncPromise<String>()
    val chained = source.then { it * 2 }.thenAsync { doubled -> inner.then { "$it$doubled" } }
    val seen = ArrayList<String>()
    chained.done { seen.add(it) }
    source.setResult(21)
    // Doubling 21 gives 42, but the chain still waits on inner; once inner yields "x", the result
    // is "x" followed by 42.
    assertEquals(Promise.State.PENDING, chained.state)
    inner.setResult("x")
    assertEquals(listOf("x42"), seen)
  }

  @Test
  fun rejectionSkipsHandlersAndReachesTheEnd() {
    val source = AsyncPromise<Int>()
    val calls = ArrayList<String>()
    var error: Throwable? = null
    source.then { calls.add("then"); it }.done { calls.add("done") }.rejected { error = it }
    source.setError("broken")
    // The later setResult leaves the already rejected promise unchanged, so neither then nor done
    // runs.
    source.setResult(1)
    assertEquals(emptyList<String>(), calls)
    assertEquals("broken", error!!.message)
    assertEquals(Promise.State.REJECTED, source.state)
  }

  @Test
  fun failingHandlerRejectsTheChild() {
    val failure = IllegalStateException("handler failed")
    val child = resolvedPromise(1).then<Int> { throw failure }
    var error: Throwable? = null
    child.rejected { error = it }
    assertSame(failure, error)
  }

  @Test
  fun lateCallbacksRunAtOnce() {
    val resolved = resolvedPromise("done")
    var value: String? = null
    resolved.done { value = it }
    assertEquals("done", value)

    var processed: Any? = "unset"
    rejectedPromise<String>("no").processed(Consumer { processed = it })
    // processed on a rejected promise passes null to the consumer.
    assertNull(processed)
  }

  @Test
  fun obsoleteHandlersAreSkipped() {
    var obsolete = false
    val node = Obsolescent { obsolete }
    val source = AsyncPromise<Int>()
    var consumed = 0
    source.done(object : ObsolescentConsumer<Int>(node) {
      override fun consume(t: Int) {
        consumed = t
      }
    })
    val mapped = source.then(node) { it + 1 }
    obsolete = true
    source.setResult(5)
    assertEquals(0, consumed)
    // Once the node is obsolete, done skips its consumer, and the mapped child ends REJECTED
    // instead of holding 6.
    assertEquals(Promise.State.REJECTED, mapped.state)
  }
}
