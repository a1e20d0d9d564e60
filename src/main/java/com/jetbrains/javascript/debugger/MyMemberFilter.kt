/*
 * Decides which variables the debugger lists: a variable shows only if the base name-mapping
 * filter and isVariableVisible accept it and its name is not in variableDeclaredAfter.
 */
package com.jetbrains.javascript.debugger

import org.jetbrains.debugger.MemberFilterWithNameMappings
import org.jetbrains.debugger.Variable

class MyMemberFilter(private val variableDeclaredAfter: Set<String>, val additionalVariables: Collection<Variable>, rawNameToSource: Map<String, String>?, private val debugProcess: JavaScriptDebugProcess<*>) : MemberFilterWithNameMappings(rawNameToSource) {
  override fun isMemberVisible(variable: Variable): Boolean {
    // The checks stop at the first false, so the set lookup runs only for variables the other two
    // checks accepted.
    return super.isMemberVisible(variable) && isVariableVisible(variable) && !variableDeclaredAfter.contains(variable.name)
  }

  override fun normalizeMemberName(name: String): String {
    return debugProcess.normalizeMemberName(name)
  }
}
