package org.jetbrains.wip.protocol.debugger

/**
 * Result type of the GetFunctionDetails request. details() is declared non-null.
 */
interface GetFunctionDetailsResult {
  /**
   * Information about the function.
   */
  fun details(): FunctionDetailsValue
}
