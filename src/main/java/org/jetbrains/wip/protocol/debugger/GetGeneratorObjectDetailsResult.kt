package org.jetbrains.wip.protocol.debugger

/**
 * Result type of the GetGeneratorObjectDetails request. details() is declared non-null.
 */
interface GetGeneratorObjectDetailsResult {
  /**
   * Information about the generator object.
   */
  fun details(): GeneratorObjectDetailsValue
}
