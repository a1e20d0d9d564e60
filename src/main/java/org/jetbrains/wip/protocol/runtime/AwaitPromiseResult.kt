/*
 * Outcome of awaiting a promise: the result object and any exception details.
 */
package org.jetbrains.wip.protocol.runtime

interface AwaitPromiseResult {
  val exceptionDetails: ExceptionDetailsValue?
  fun result(): RemoteObjectValue
}
