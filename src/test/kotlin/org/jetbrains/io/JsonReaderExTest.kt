/*
 * Walks JSON texts token by token with JsonReaderEx, whose begin, end, name and value calls must
 * follow the nesting of the text exactly. The tests also cover readEnum and readObjectArray built
 * on it, sub-readers that resume at a saved position or cover just one value, and the
 * IllegalStateException thrown on malformed input.
 */
package org.jetbrains.io

import com.google.gson.stream.JsonToken
import org.jetbrains.jsonProtocol.JsonReaders
import org.jetbrains.jsonProtocol.ObjectFactory
import org.jetbrains.jsonProtocol.readObjectArray
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class JsonReaderExTest {
  /**
   * readEnum below reads "TextTrack" as TEXT_TRACK, "object" as OBJECT, and "later", which matches
   * no constant, as NO_ENUM_CONST.
   */
  private enum class Kind { TEXT_TRACK, OBJECT, NO_ENUM_CONST }

  @Test
  fun readsNestedObjectsAndPrimitives() {
    // On an empty array hasNext is false right after beginArray, and endArray is still needed
    // before the next name can be read.
    val empty = JsonReaderEx("""{"locations": [ ], "id": 1}""")
    empty.beginObject()
    assertEquals("locations", empty.nextName())
    empty.beginArray()
    assertEquals(false, empty.hasNext())
    empty.endArray()
    assertEquals("id", empty.nextName())
    val reader = JsonReaderEx("""{"id": 7, "big": 12345678901, "ratio": -1.5e2, "ok": true, "none": null,
      "text": "a\"b\\c\u0041\n", "inner": {"list": [1, [2, 3], {}], "kind": "TextTrack"}, "kinds": ["object", "later"]}""")
    reader.beginObject()
    assertEquals("id", reader.nextName())
    assertEquals(7, reader.nextInt())
    assertEquals("big", reader.nextName())
    assertEquals(12345678901L, reader.nextLong())
    assertEquals("ratio", reader.nextName())
    assertEquals(-150.0, reader.nextDouble())
    assertEquals("ok", reader.nextName())
    assertEquals(true, reader.nextBoolean())
    assertEquals("none", reader.nextName())
    assertNull(reader.nextNullableString())
    assertEquals("text", reader.nextName())
    assertEquals("a\"b\\cA\n", reader.nextString())
    assertEquals("inner", reader.nextName())
    reader.beginObject()
    assertEquals("list", reader.nextName())
    assertEquals(JsonToken.BEGIN_ARRAY, reader.peek())
    // skipValue drops the whole array, its nested array and empty object included, leaving the
    // reader on the next name.
    reader.skipValue()
    assertEquals("kind", reader.nextName())
    assertEquals(Kind.TEXT_TRACK, JsonReaders.readEnum(reader, Kind::class.java))
    // nextNameOrNull gives null at the end of the object, and endObject is still called after it.
    assertNull(reader.nextNameOrNull())
    reader.endObject()
    assertEquals("kinds", reader.nextName())
    assertEquals(listOf(Kind.OBJECT, Kind.NO_ENUM_CONST), readObjectArray(reader, object : ObjectFactory<Kind>() {
      override fun read(reader: JsonReaderEx) = JsonReaders.readEnum(reader, Kind::class.java)
    }))
    reader.endObject()
    assertFalse(reader.hasNext())
  }

  @Test
  fun subReaderContinuesTheEnclosingObject() {
    val reader = JsonReaderEx("""{"type": "paused", "why": {"kind": 1}, "from": "thread1"}""")
    reader.beginObject()
    reader.nextName()
    reader.skipValue()
    assertEquals("why", reader.nextName())
    // The sub-reader starts at the value of "why" and keeps its own position. It reads on past
    // that value into the rest of the enclosing object, independent of the outer reader skipping
    // ahead.
    val saved = reader.subReader()
    reader.skipValue()
    assertEquals("from", reader.nextName())
    assertEquals("thread1", reader.nextString())
    reader.endObject()

    saved.beginObject()
    assertEquals("kind", saved.nextName())
    assertEquals(1, saved.nextInt())
    saved.endObject()
    assertEquals("from", saved.nextNameOrNull())
    assertEquals("thread1", saved.nextString())
    assertNull(saved.nextNameOrNull())
  }

  @Test
  fun subReaderOfSkippedValueReadsOnlyThatValue() {
    val reader = JsonReaderEx("""{"method": "Debugger.paused", "params": {"reason": "other", "data": [1, {"a": "}"}]}, "result": null, "id": 3}""")
    reader.beginObject()
    reader.nextName()
    reader.nextString()
    reader.nextName()
    // The sub-reader covers only the "params" object, and the "}" inside a string does not end the
    // skip early. A null value gives no sub-reader but is still skipped.
    val params = reader.createSubReaderAndSkipValue()!!
    assertEquals("result", reader.nextName())
    assertNull(reader.createSubReaderAndSkipValue())
    assertEquals("id", reader.nextName())
    assertEquals(3, reader.nextInt())

    assertEquals(true, params.hasNext())
    params.beginObject()
    assertEquals("reason", params.nextName())
    // skipValues drops the pending value and every remaining member, so endObject can follow.
    params.skipValues()
    params.endObject()
    assertFalse(params.hasNext())
    assertEquals(JsonToken.END_DOCUMENT, params.peek())
  }

  @Test
  fun rejectsMalformedInput() {
    val reader = JsonReaderEx("""{"a" 1}""")
    reader.beginObject()
    reader.nextName()
    // The missing colon after "a" does not fail nextName; it surfaces when the value is read.
    assertThrows<IllegalStateException> { reader.nextInt() }
    assertThrows<IllegalStateException> { JsonReaderEx("""["x""").beginArray().nextString() }
  }
}
