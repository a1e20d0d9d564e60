package org.jetbrains.wip.protocol.debugger

/**
 * Information about the function.
 */
interface FunctionDetailsValue {

  /**
   * The location is nullable, so callers must handle its absence before using it.
   */
  val location: LocationValue?
  /**
   * Name of the function. Not present for anonymous functions.
   */
  fun functionName(): String

  /**
   * Function scope chain.
   */
  val scopeChain: List<ScopeValue>?
  /**
   * Boolean indicating if the function is generator.
   */
  fun isGenerator(): Boolean
}
