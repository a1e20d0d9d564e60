// Replacement of the script-debugger library: reader extension used by the protocol readers.
package org.jetbrains.jsonProtocol

import org.jetbrains.io.JsonReaderEx

/** An array of strings (or other primitives as their text). */
@Suppress("UNCHECKED_CAST")
fun <T> JsonReaderEx.nextList(): List<T> = nextList(this) as List<T>
