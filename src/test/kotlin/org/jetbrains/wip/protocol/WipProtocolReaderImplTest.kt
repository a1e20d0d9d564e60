/*
 * Reads debugger protocol messages, held as JSON texts in PAUSED and GET_PROPERTIES, through
 * WipProtocolReaderImpl, and checks the JSON that a generated request writes. Each incoming
 * message is first read into an id plus a notification or a response. Its params or result reader
 * is then handed to a typed reader: PausedEventData.TYPE for the event, or readResult keyed by the
 * command name for the answer.
 */
package org.jetbrains.wip.protocol

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.wip.protocol.debugger.PausedEventData
import org.jetbrains.wip.protocol.debugger.ScopeValue
import org.jetbrains.wip.protocol.runtime.CallArgument
import org.jetbrains.wip.protocol.runtime.CallFunctionOn
import org.jetbrains.wip.protocol.runtime.GetPropertiesResult
import org.jetbrains.wip.protocol.runtime.RemoteObjectValue
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class WipProtocolReaderImplTest {
  private val protocolReader = WipProtocolReaderImpl()

  @Test
  fun pausedEventAndGetPropertiesResult() {
    val paused = protocolReader.readIncomingMessage(JsonReaderEx(PAUSED))
    // A message without an id, such as an event, reports -1.
    assertEquals(-1, paused.id())
    val event = paused.asNotification()
    assertEquals("Debugger.paused", event.method())
    val data = PausedEventData.TYPE.read(protocolReader, event.params()!!)
    assertEquals(PausedEventData.Reason.OTHER, data.reason())
    assertEquals(listOf("1:1:0:http://127.0.0.1:8080/app.js"), data.hitBreakpoints)
    val frame = data.callFrames().single()
    // The call frame id is itself JSON, kept as an opaque string with its escapes decoded.
    assertEquals("{\"ordinal\":0,\"injectedScriptId\":2}", frame.callFrameId())
    assertEquals("add", frame.functionName())
    assertEquals("23", frame.location().scriptId())
    // Line and column come from "location", not from "functionLocation" (0:12), and keep the
    // values as sent.
    assertEquals(1, frame.location().lineNumber)
    assertEquals(2, frame.location().columnNumber)
    assertEquals(RemoteObjectValue.Type.UNDEFINED, frame.getThis().type())
    val scopes = frame.scopeChain()
    assertEquals(listOf(ScopeValue.Type.LOCAL, ScopeValue.Type.GLOBAL), scopes.map { it.type() })
    assertEquals("{\"injectedScriptId\":2,\"id\":1}", scopes[0].`object`().objectId)
    assertEquals(3, scopes[0].endLocation!!.lineNumber)
    assertEquals("Window", scopes[1].`object`().className)
    assertNull(scopes[1].endLocation)

    val response = protocolReader.readIncomingMessage(JsonReaderEx(GET_PROPERTIES))
    assertEquals(7, response.id())
    // readResult picks the reader for the answer by the name of the command it answers.
    val result = protocolReader.readResult<GetPropertiesResult>("Runtime.getProperties", response.asResponse().result()!!)!!
    val properties = result.result()
    assertEquals(listOf("a", "msg", "obj"), properties.map { it.name() })
    assertEquals(RemoteObjectValue.Type.NUMBER, properties[0].value!!.type())
    // description keeps the text "1" while the JSON value is the number 1; the string property's
    // value reads back through value().
    assertEquals("1", properties[0].value!!.description)
    assertEquals("hi", properties[1].value!!.value())
    assertEquals("{\"injectedScriptId\":2,\"id\":3}", properties[2].value!!.objectId)
    assertEquals(true, properties[2].isOwn)
    assertNull(result.exceptionDetails)
    // a command without a result reader (Debugger.resume answers {}) has no result
    assertNull(protocolReader.readResult<Any>("Debugger.resume", JsonReaderEx("{}")))
  }

  @Test
  fun requestAsChromeTakesIt() {
    val request = CallFunctionOn("{\"id\":3}", "function(a, b) { this[a] = b; }", listOf(CallArgument("x"), CallArgument("y")))
    // finalize writes the id, 12 here, as the last member after method and params.
    request.finalize(12)
    // The object id is a string holding JSON, so its quotes are escaped in the written request.
    assertEquals("""{"method":"Runtime.callFunctionOn","params":{"objectId":"{\"id\":3}","functionDeclaration":"function(a, b) { this[a] = b; }",""" +
                 """"arguments":[{"value":"x"},{"value":"y"}]},"id":12}""", request.buffer.toString(Charsets.UTF_8))
  }
}

/**
 * A Debugger.paused event with one call frame in add, whose scope chain holds a local scope with
 * an end location and a global scope without one.
 */
private const val PAUSED = """{"method":"Debugger.paused","params":{"callFrames":[{"callFrameId":"{\"ordinal\":0,\"injectedScriptId\":2}","functionName":"add","functionLocation":{"scriptId":"23","lineNumber":0,"columnNumber":12},"location":{"scriptId":"23","lineNumber":1,"columnNumber":2},"url":"http://127.0.0.1:8080/app.js","scopeChain":[{"type":"local","object":{"type":"object","className":"Object","description":"Object","objectId":"{\"injectedScriptId\":2,\"id\":1}"},"name":"add","startLocation":{"scriptId":"23","lineNumber":0,"columnNumber":12},"endLocation":{"scriptId":"23","lineNumber":3,"columnNumber":1}},{"type":"global","object":{"type":"object","className":"Window","description":"Window","objectId":"{\"injectedScriptId\":2,\"id\":2}"}}],"this":{"type":"undefined"}}],"reason":"other","hitBreakpoints":["1:1:0:http://127.0.0.1:8080/app.js"]}}"""

/**
 * The answer with id 7 to Runtime.getProperties: a number, a string and an object property, each
 * marked as own.
 */
private const val GET_PROPERTIES = """{"id":7,"result":{"result":[{"name":"a","value":{"type":"number","value":1,"description":"1"},"writable":true,"configurable":true,"enumerable":true,"isOwn":true},{"name":"msg","value":{"type":"string","value":"hi"},"writable":true,"configurable":true,"enumerable":true,"isOwn":true},{"name":"obj","value":{"type":"object","className":"Object","description":"Object","objectId":"{\"injectedScriptId\":2,\"id\":3}"},"writable":true,"configurable":true,"enumerable":true,"isOwn":true}]}}"""
