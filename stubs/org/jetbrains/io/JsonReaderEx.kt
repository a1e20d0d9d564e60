// Replacement of the script-debugger library: a JSON reader over text that can hand out sub-readers.
package org.jetbrains.io

import com.google.gson.stream.JsonToken
import java.io.Closeable
import java.nio.ByteBuffer
import java.nio.CharBuffer

/**
 * Reads one JSON value from [input] (up to [limit]). Like gson's reader, but its state is a position and a
 * scope stack, so [subReader] can copy it and another object can read on from the same point later.
 */
class JsonReaderEx private constructor(private val input: CharSequence, private var position: Int, private val limit: Int,
                                       private var stack: IntArray, private var stackSize: Int) : Closeable {
  constructor(input: CharSequence) : this(input, 0, input.length, intArrayOf(EMPTY_DOCUMENT, 0, 0, 0, 0, 0, 0, 0), 1)

  private var peeked: JsonToken? = null

  /** Text over a char array, e.g. a message just read from a socket. */
  class CharSequenceBackedByChars(private val chars: CharArray, private val offset: Int, override val length: Int) : CharSequence {
    constructor(chars: CharArray) : this(chars, 0, chars.size)

    override fun get(index: Int): Char = chars[offset + index]

    override fun subSequence(startIndex: Int, endIndex: Int): CharSequence = CharSequenceBackedByChars(chars, offset + startIndex, endIndex - startIndex)

    override fun toString(): String = String(chars, offset, length)

    /** The text as UTF-8 bytes. */
    val byteBuffer: ByteBuffer
      get() = Charsets.UTF_8.encode(CharBuffer.wrap(chars, offset, length))
  }

  /** A reader in this one's state: reads this value and, if inside an object or array, the rest of it. */
  fun subReader(): JsonReaderEx {
    val reader = JsonReaderEx(input, position, limit, stack.copyOf(), stackSize)
    reader.peeked = peeked
    return reader
  }

  /** A reader of just the next value (null for a JSON null), which this reader skips. */
  fun createSubReaderAndSkipValue(): JsonReaderEx? {
    if (peek() == JsonToken.NULL) {
      nextNull()
      return null
    }
    val start = position
    skipValue()
    return JsonReaderEx(input, start, position, intArrayOf(EMPTY_DOCUMENT, 0, 0, 0, 0, 0, 0, 0), 1)
  }

  fun peek(): JsonToken = peeked ?: doPeek().also { peeked = it }

  fun hasNext(): Boolean {
    val token = peek()
    return token != JsonToken.END_OBJECT && token != JsonToken.END_ARRAY && token != JsonToken.END_DOCUMENT
  }

  fun beginObject(): JsonReaderEx {
    expect(JsonToken.BEGIN_OBJECT)
    position++
    push(EMPTY_OBJECT)
    return this
  }

  fun endObject() {
    expect(JsonToken.END_OBJECT)
    position++
    stackSize--
  }

  fun beginArray(): JsonReaderEx {
    expect(JsonToken.BEGIN_ARRAY)
    position++
    push(EMPTY_ARRAY)
    return this
  }

  fun endArray() {
    expect(JsonToken.END_ARRAY)
    position++
    stackSize--
  }

  fun nextName(): String {
    expect(JsonToken.NAME)
    return readQuoted()
  }

  /** The next name, or null at the end of the object. */
  fun nextNameOrNull(): String? = if (peek() == JsonToken.NAME) nextName() else null

  fun nextString(): String = nextString(false)

  /** A string, or a number's text; with anyPrimitive also true, false and null as text. */
  fun nextString(anyPrimitive: Boolean): String {
    val token = peek()
    return when {
      token == JsonToken.STRING -> {
        peeked = null
        readQuoted()
      }
      token == JsonToken.NUMBER || (anyPrimitive && (token == JsonToken.BOOLEAN || token == JsonToken.NULL)) -> {
        peeked = null
        readLiteral()
      }
      else -> throw unexpected("a string", token)
    }
  }

  fun nextNullableString(): String? {
    if (peek() == JsonToken.NULL) {
      nextNull()
      return null
    }
    return nextString()
  }

  fun nextBoolean(): Boolean {
    expect(JsonToken.BOOLEAN)
    // Any BOOLEAN literal other than exactly "true" reads as false here. For example, "fals" or
    // "tx" gives false, because readLiteral returns the text up to the next delimiter without
    // checking it.
    return readLiteral() == "true"
  }

  fun nextNull() {
    expect(JsonToken.NULL)
    readLiteral()
  }

  fun nextDouble(): Double = numberText().toDouble()

  fun nextLong(): Long {
    val text = numberText()
    return text.toLongOrNull() ?: text.toDouble().also { if (it != Math.rint(it)) throw NumberFormatException("Expected a long but was $text") }.toLong()
  }

  fun nextInt(): Int {
    val value = nextLong()
    if (value.toInt().toLong() != value) {
      throw NumberFormatException("Expected an int but was $value")
    }
    return value.toInt()
  }

  /** Skips the next value (after a name: the field's value), however deeply nested. */
  fun skipValue() {
    var depth = 0
    do {
      when (peek()) {
        JsonToken.BEGIN_OBJECT -> {
          beginObject()
          depth++
        }
        JsonToken.BEGIN_ARRAY -> {
          beginArray()
          depth++
        }
        JsonToken.END_OBJECT -> {
          endObject()
          depth--
        }
        JsonToken.END_ARRAY -> {
          endArray()
          depth--
        }
        JsonToken.NAME -> {
          nextName()
          continue
        }
        JsonToken.STRING -> nextString()
        JsonToken.END_DOCUMENT -> throw IllegalStateException("Unexpected end of JSON at $position")
        else -> {
          peeked = null
          readLiteral()
        }
      }
    }
    while (depth > 0)
  }

  /** Skips the rest of the current object or array, up to (not including) its end. */
  fun skipValues() {
    while (hasNext()) {
      if (peek() == JsonToken.NAME) {
        nextName()
      }
      skipValue()
    }
  }

  /**
   * Does nothing, so the reader stays usable after closing. Gson's JsonReader, which the library's
   * reader follows, marks itself closed on close() so that later reads throw.
   */
  override fun close() {
  }

  private fun numberText(): String {
    val token = peek()
    if (token != JsonToken.NUMBER && token != JsonToken.STRING) {
      throw unexpected("a number", token)
    }
    peeked = null
    return if (token == JsonToken.STRING) readQuoted() else readLiteral()
  }

  private fun expect(expected: JsonToken) {
    val token = peek()
    if (token != expected) {
      throw unexpected(expected.name, token)
    }
    peeked = null
  }

  private fun unexpected(expected: String, token: JsonToken) = IllegalStateException("Expected $expected but was $token at $position")

  private fun push(scope: Int) {
    if (stackSize == stack.size) {
      stack = stack.copyOf(stackSize * 2)
    }
    stack[stackSize++] = scope
  }

  private fun nextNonWhitespace(): Char {
    while (position < limit) {
      val c = input[position]
      if (c != ' ' && c != '\n' && c != '\r' && c != '\t') {
        return c
      }
      position++
    }
    return END
  }

  private fun syntaxError(message: String): Nothing = throw IllegalStateException("$message at $position")

  /** Moves past separators to the next token (not consuming it) and updates the scope. */
  private fun doPeek(): JsonToken {
    val top = stackSize - 1
    when (stack[top]) {
      EMPTY_ARRAY -> {
        stack[top] = NONEMPTY_ARRAY
        if (nextNonWhitespace() == ']') {
          return JsonToken.END_ARRAY
        }
      }
      NONEMPTY_ARRAY -> {
        when (nextNonWhitespace()) {
          ']' -> return JsonToken.END_ARRAY
          ',' -> position++
          else -> syntaxError("Unterminated array")
        }
      }
      EMPTY_OBJECT, NONEMPTY_OBJECT -> {
        val c = nextNonWhitespace()
        if (c == '}') {
          return JsonToken.END_OBJECT
        }
        if (stack[top] == NONEMPTY_OBJECT) {
          if (c != ',') {
            syntaxError("Unterminated object")
          }
          position++
        }
        stack[top] = DANGLING_NAME
        if (nextNonWhitespace() != '"') {
          syntaxError("Expected a name")
        }
        return JsonToken.NAME
      }
      DANGLING_NAME -> {
        stack[top] = NONEMPTY_OBJECT
        if (nextNonWhitespace() != ':') {
          syntaxError("Expected ':'")
        }
        position++
      }
      EMPTY_DOCUMENT -> stack[top] = NONEMPTY_DOCUMENT
      NONEMPTY_DOCUMENT -> {
        if (nextNonWhitespace() == END) {
          return JsonToken.END_DOCUMENT
        }
      }
    }

    // Only the first character decides the token. A literal starting with t or f is taken as
    // BOOLEAN, and one starting with n as NULL. Any other character starts a NUMBER, which is
    // checked only when parsed. Gson's reader, by contrast, checks that keywords are exactly true,
    // false and null and that numbers are well formed.
    return when (nextNonWhitespace()) {
      '{' -> JsonToken.BEGIN_OBJECT
      '[' -> JsonToken.BEGIN_ARRAY
      '"' -> JsonToken.STRING
      't', 'f' -> JsonToken.BOOLEAN
      'n' -> JsonToken.NULL
      END -> if (stack[top] == NONEMPTY_DOCUMENT) JsonToken.END_DOCUMENT else syntaxError("Unexpected end of JSON")
      else -> JsonToken.NUMBER
    }
  }

  private fun readLiteral(): String {
    val start = position
    while (position < limit) {
      when (input[position]) {
        ',', '}', ']', ':', ' ', '\n', '\r', '\t' -> break
      }
      position++
    }
    if (start == position) {
      syntaxError("Expected a value")
    }
    return input.subSequence(start, position).toString()
  }

  /** Reads the string that starts at the current quote. */
  private fun readQuoted(): String {
    position++
    var builder: StringBuilder? = null
    var start = position
    while (position < limit) {
      val c = input[position++]
      if (c == '"') {
        val tail = input.subSequence(start, position - 1)
        return if (builder == null) tail.toString() else builder.append(tail).toString()
      }
      if (c == '\\') {
        if (builder == null) {
          builder = StringBuilder()
        }
        builder.append(input, start, position - 1)
        if (position >= limit) {
          break
        }
        when (val escaped = input[position++]) {
          'u' -> {
            if (position + 4 > limit) {
              syntaxError("Unterminated escape sequence")
            }
            builder.append(input.subSequence(position, position + 4).toString().toInt(16).toChar())
            position += 4
          }
          'b' -> builder.append('\b')
          'f' -> builder.append('\u000c')
          'n' -> builder.append('\n')
          'r' -> builder.append('\r')
          't' -> builder.append('\t')
          else -> builder.append(escaped)
        }
        start = position
      }
    }
    syntaxError("Unterminated string")
  }

  private companion object {
    const val END = '\u0000'
    const val EMPTY_ARRAY = 1
    const val NONEMPTY_ARRAY = 2
    const val EMPTY_OBJECT = 3
    const val DANGLING_NAME = 4
    const val NONEMPTY_OBJECT = 5
    const val EMPTY_DOCUMENT = 6
    const val NONEMPTY_DOCUMENT = 7
  }
}
