/*
 * Tests the Firefox remote debugging protocol code without a browser. The first test checks that
 * the message decoder reassembles packets of the form length:json from reads that split them at
 * any point. The other tests feed JSON replies straight into FirefoxCommandProcessor and check how
 * it handles requests. The processor sends a request to an actor only when that actor has no
 * earlier request waiting, matches each reply to the actor's oldest request, and passes other
 * messages to listeners as events. The writer in the test records each outgoing packet as text.
 */
package com.jetbrains.firefox

import com.jetbrains.firefox.rdp.ThreadInterrupted
import io.netty.buffer.Unpooled
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.embedded.EmbeddedChannel
import org.jetbrains.concurrency.Promise
import org.jetbrains.io.JsonReaderEx
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/**
 * Blocks for up to 10 seconds; a rejected promise surfaces as an ExecutionException from get.
 */
fun <T> Promise<T>.await(): T {
  val future = CompletableFuture<T>()
  done { future.complete(it) }
  rejected { future.completeExceptionally(it) }
  return future.get(10, TimeUnit.SECONDS)
}

class FirefoxCommandProcessorTest {
  private val written = ArrayList<String>()
  private val processor = FirefoxCommandProcessor { written.add(it.toString(Charsets.UTF_8)); true }

  /**
   * Hands a JSON message to the processor as if it had just been read from the connection.
   */
  private fun receive(json: String) = processor.processIncomingJson(JsonReaderEx(json))

  @Test
  fun packetSplitAcrossReadsIsDecodedWhole() {
    val packets = ArrayList<String>()
    // EmbeddedChannel runs the decoder in memory, and the override records the text of each
    // decoded packet.
    val channel = EmbeddedChannel(object : FirefoxMessageDecoder() {
      override fun processMessage(response: CharSequence, context: ChannelHandlerContext) {
        packets.add(response.toString())
      }
    })
    // the length counts bytes, not characters
    val body = """{"from":"root","title":"é"}"""
    // The bytes are 28:, then the body, then 2:{}, 35 bytes in all.
    val bytes = "${body.toByteArray().size}:$body 2:{}".replace(" ", "").toByteArray()
    // The reads are [0,1), [1,12), [12,33) and [33,35): the first cuts the 28 in half, and the
    // last separates the second packet's 2: from its {}.
    for ((from, to) in listOf(0 to 1, 1 to 12, 12 to bytes.size - 2, bytes.size - 2 to bytes.size)) {
      channel.writeInbound(Unpooled.wrappedBuffer(bytes, from, to - from))
    }
    assertEquals(listOf(body, "{}"), packets)
  }

  @Test
  fun replyGoesToTheOldestRequestOfItsActorAndReleasesTheNext() {
    val sources = processor.send(FirefoxRequest.getSources("thread1"))
    val source = processor.send(FirefoxRequest.getScriptSource("source1"))
    val frames = processor.send(FirefoxRequest.getFrames("thread1", 1))
    // frames is not sent yet, because thread1 still waits for its sources reply; source1 is a
    // different actor, so its request goes out at once.
    assertEquals(listOf("""{"type":"sources","to":"thread1"}""", """{"type":"source","to":"source1"}"""), written)

    receive("""{"from":"thread1","sources":[{"actor":"source1","url":"http://h/a.js"}]}""")
    // The reply goes to the oldest request of thread1, which is sources.
    assertEquals("source1", sources.await().sources().single().actor())
    // Answering sources releases the next request waiting for thread1.
    assertEquals("""{"type":"frames","to":"thread1","start":1}""", written.last())
    // A reply from thread1 leaves the request to source1 untouched.
    assertEquals(Promise.State.PENDING, source.state)

    receive("""{"from":"thread1","frames":[{"actor":"frame1","where":{"url":"http://h/a.js","line":3}}]}""")
    assertEquals(3, frames.await().frames().single().where().line())
  }

  @Test
  fun eventIsToldApartFromAReply() {
    val events = ArrayList<ThreadInterrupted>()
    // Records every paused event that reaches listeners.
    processor.addListener(object : FirefoxListener {
      override fun paused(event: ThreadInterrupted) {
        events.add(event)
      }
    })
    val resume = processor.send(FirefoxRequest.resumeThread("thread1", false))
    // Queued behind resume, because both requests go to thread1.
    val sources = processor.send(FirefoxRequest.getSources("thread1"))

    // a type other than the one the head request's reply carries: an event
    receive("""{"from":"thread1","type":"paused","actor":"pause1","why":{"type":"breakpoint","actors":["bp1"]}}""")
    assertEquals(listOf("bp1"), events.single().why().actors())
    // The event did not settle the request that is waiting.
    assertEquals(Promise.State.PENDING, resume.state)

    receive("""{"from":"thread1","type":"resumed"}""")
    assertEquals(Promise.State.FULFILLED, resume.state)
    // The resumed reply settles the resume request and marks the thread as running.
    assertEquals(FirefoxCommandProcessor.ThreadState.RUNNING, processor.threadToState["thread1"])
    // no request pending for the actor: an event even with the reply's type
    receive("""{"from":"thread1","sources":[{"actor":"source1"}]}""")
    receive("""{"from":"thread1","type":"paused","actor":"pause2","why":{"type":"debuggerStatement"}}""")
    assertEquals(ThreadInterrupted.Reason.Type.DEBUGGER_STATEMENT, events.last().why().type())
    // The paused event marks the thread as paused.
    assertEquals(FirefoxCommandProcessor.ThreadState.PAUSED, processor.threadToState["thread1"])
    assertEquals(Promise.State.FULFILLED, sources.state)
  }
}
