/*
 * Represents a script known to V8 by numeric id. Equality, hashing and toString all use only the
 * id, so two instances with the same id are equal even if their url or offsets differ.
 */
package org.jetbrains.v8

import com.intellij.util.Url
import com.intellij.util.Urls
import org.jetbrains.debugger.Script
import org.jetbrains.debugger.ScriptBase
import org.jetbrains.debugger.Vm

class V8Script(val id: Int,
               type: Script.Type,
               url: Url,
               lineOffset: Int,
               columnOffset: Int,
               endLine: Int,
               vm: Vm) : ScriptBase(type, url, lineOffset, columnOffset, endLine, vm) {
  // scripts without a name get a "vm:<id>" url
  constructor(id: Int, type: Script.Type, name: String?, line: Int, column: Int, endLine: Int, vm: Vm) : this(id, type, if (name.isNullOrEmpty()) Urls.newUri("vm", id.toString()) else Urls.parse(name!!, true)!!, line, column, endLine, vm)

  override fun toString() = id.toString()

  override fun hashCode(): Int {
    // The id itself serves as the hash, consistent with id-only equality.
    return id
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) {
      return true
    }
    else if (other !is V8Script) {
      return false
    }

    return other.id == id
  }
}
