/*
 * Outcome of running a compiled script: result object and optional exception details.
 */
package org.jetbrains.wip.protocol.runtime

interface RunScriptResult {
  val exceptionDetails: ExceptionDetailsValue?
  fun result(): RemoteObjectValue
}
