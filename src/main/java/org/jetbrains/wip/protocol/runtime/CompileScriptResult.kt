/*
 * Compile result with a nullable script id and nullable exception details.
 */
package org.jetbrains.wip.protocol.runtime

interface CompileScriptResult {
  val scriptId: String?
  val exceptionDetails: ExceptionDetailsValue?
}
