package org.jetbrains.v8.value

import org.jetbrains.debugger.Scope
import org.jetbrains.v8.protocol.ScopeDescriptor
import org.jetbrains.v8.protocol.ScopeHost

/**
 * The array index is the protocol's scope type code, from 0 for GLOBAL to 6 for SCRIPT.
 */
private val CODE_TO_TYPE = arrayOf(Scope.Type.GLOBAL, Scope.Type.LOCAL, Scope.Type.WITH, Scope.Type.CLOSURE, Scope.Type.CATCH, Scope.Type.BLOCK, Scope.Type.SCRIPT)

/**
 * Negative or out-of-range codes map to UNKNOWN.
 */
fun V8Scope(host: ScopeHost, scopeRef: ScopeDescriptor, valueManager: V8ValueManager) = V8Scope(host, scopeRef.type.let { if (it < 0 || it > CODE_TO_TYPE.lastIndex) Scope.Type.UNKNOWN else CODE_TO_TYPE[it] }, scopeRef.index, valueManager)
