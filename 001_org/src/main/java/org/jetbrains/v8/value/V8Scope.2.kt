package org.jetbrains.v8.value

import org.jetbrains.debugger.Scope
import org.jetbrains.v8.protocol.ScopeDescriptor
import org.jetbrains.v8.protocol.ScopeHost

private val CODE_TO_TYPE = arrayOf(
    Scope.Type.GLOBAL, Scope.Type.LOCAL, Scope.Type.WITH, Scope.Type.CLOSURE, Scope.Type.CATCH, Scope.Type.BLOCK, Scope.Type.SCRIPT
)

fun V8Scope(host: ScopeHost, scopeRef: ScopeDescriptor, valueManager: V8ValueManager): V8Scope {
  val index = scopeRef.type
  // Scope codes index CODE_TO_TYPE by position, so any code outside 0..lastIndex, such as -1 or 7,
  // becomes UNKNOWN.
  val type = if (index >= 0 && index <= CODE_TO_TYPE.lastIndex) CODE_TO_TYPE[index] else Scope.Type.UNKNOWN
  return V8Scope(host, type, scopeRef.index, valueManager)
}
