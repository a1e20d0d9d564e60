package org.jetbrains.wip.protocol

import org.jetbrains.io.JsonReaderEx
import java.lang.reflect.InvocationTargetException

abstract class WipProtocolReader : ProtocolResponseReader {
  /**
   * Reads the result of the command [methodName] ("Domain.command") with its read method,
   * read<Domain><Command>Result. A command without such a method has no result to read: null.
   */
  fun <T> readResult(methodName: String, reader: JsonReaderEx): T? {
    val dot = methodName.indexOf('.')
    val name = "read" + methodName.substring(0, dot) + methodName[dot + 1].uppercaseChar() + methodName.substring(dot + 2) + "Result"
    val method = try {
      javaClass.getMethod(name, JsonReaderEx::class.java)
    }
    catch (e: NoSuchMethodException) {
      return null
    }
    try {
      @Suppress("UNCHECKED_CAST")
      return method.invoke(this, reader) as T
    }
    catch (e: InvocationTargetException) {
      throw e.cause!!
    }
  }
}
