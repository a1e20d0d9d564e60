/*
 * Runs CommandProcessor against an in-memory Processor that records each written request and
 * parses answers itself. send gives each command the next id, starting from 1, and returns a
 * promise. receive hands the parsed answer to the message manager, which settles the promise with
 * the matching id, whatever the order of arrival. closed rejects the promises still pending and
 * any later send.
 */
package org.jetbrains.rpc

import org.jetbrains.concurrency.Promise
import org.jetbrains.io.JsonReaderEx
import org.jetbrains.jsonProtocol.RequestImpl
import org.jetbrains.jsonProtocol.Request
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class CommandProcessorTest {
  private class Message(val id: Int, val result: String?, val error: String?)

  /**
   * The three names are the keys for method, params and id in the written JSON, and the params
   * object collects the writeInt value.
   */
  private class Command(method: String, value: Int) : RequestImpl<String>(method, "method", "params", "id") {
    init {
      writeInt("value", value)
    }
  }

  /** Answers are {"id": n, "result": "..."} or {"id": n, "error": "..."}; results are read as the method name plus the value. */
  private class Processor : CommandProcessor<Message, Message, String>() {
    val written = ArrayList<String>()

    override fun write(message: Request<*>): Boolean = written.add(message.buffer.toString(Charsets.UTF_8))

    /**
     * An id of -1, which receive leaves when the answer has no "id", marks the message as having
     * no sequence.
     */
    override fun readIfHasSequence(incoming: Message) = if (incoming.id == -1) null else incoming

    override fun getSequence(incomingWithSeq: Message, incoming: Message) = incoming.id

    override fun acceptNonSequence(incoming: Message) {
    }

    override fun call(response: Message, callback: RequestCallback<String>) {
      if (response.error == null) callback.onSuccess(response.result, this) else callback.onError(response.error)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <RESULT> readResult(readMethodName: String, successResponse: String) = "$readMethodName:$successResponse" as RESULT

    fun receive(json: String) {
      val reader = JsonReaderEx(json).beginObject()
      var id = -1
      var result: String? = null
      var error: String? = null
      while (reader.hasNext()) {
        when (reader.nextName()) {
          "id" -> id = reader.nextInt()
          "result" -> result = reader.nextString()
          else -> error = reader.nextString()
        }
      }
      messageManager.processIncoming(Message(id, result, error))
    }
  }

  private fun outcome(promise: Promise<String>): String {
    // The callbacks replace the state name only if the promise is already settled; otherwise the
    // name, such as PENDING, is returned.
    var outcome = promise.state.name
    promise.done { outcome = "ok $it" }.rejected { outcome = "error ${it.message}" }
    return outcome
  }

  @Test
  fun matchesResponsesToRequestsById() {
    val processor = Processor()
    val first = processor.send(Command("A.first", 1))
    val second = processor.send(Command("A.second", 2))
    val third = processor.send(Command("A.third", 3))
    assertEquals("""{"method":"A.first","params":{"value":1},"id":1}""", processor.written[0])
    assertEquals("""{"method":"A.third","params":{"value":3},"id":3}""", processor.written[2])

    processor.receive("""{"id": 2, "result": "two"}""")
    processor.receive("""{"id": 1, "error": "bad value"}""")
    assertEquals("error bad value", outcome(first))
    assertEquals("ok A.second:two", outcome(second))
    assertEquals("PENDING", outcome(third))

    processor.closed()
    assertEquals("error Connection closed", outcome(third))
    // A send after closed is rejected at once and never written, so the written list keeps its
    // three entries.
    assertEquals("error Connection closed", outcome(processor.send(Command("A.late", 4))))
    assertEquals(3, processor.written.size)
  }
}
