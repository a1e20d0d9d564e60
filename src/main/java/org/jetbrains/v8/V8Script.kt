/*
 * Represents a V8 script whose identity, hash and text form all come from its numeric id.
 */
package org.jetbrains.v8

import com.intellij.util.Urls
import org.jetbrains.debugger.Script
import org.jetbrains.debugger.ScriptBase
import org.jetbrains.debugger.VM_SCHEME

/**
 * A null or empty name gives a VM-scheme URI built from the id; otherwise the name becomes a local
 * file URL.
 */
class V8Script(val id: Int, type: Script.Type, name: String?, lineOffset: Int, columnOffset: Int, endLine: Int) : ScriptBase(type, if (name.isNullOrEmpty()) Urls.newUri(VM_SCHEME, id.toString()) else Urls.newLocalFileUrl(name), lineOffset, columnOffset, endLine) {
  override fun toString(): String = id.toString()
  override fun hashCode() = id.hashCode()
  /**
   * Equality matches hashCode by comparing only ids.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) {
      return true
    }
    if (other !is V8Script) {
      return false
    }
    return other.id == id
  }
}
