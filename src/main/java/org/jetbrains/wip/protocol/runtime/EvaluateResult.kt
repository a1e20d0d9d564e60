/*
 * Result shape of an evaluation: the resulting remote object and optional exception details.
 */
package org.jetbrains.wip.protocol.runtime

import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.jsonProtocol.Optional

@JsonType
interface EvaluateResult {
  fun result(): RemoteObjectValue

  @Optional
  val exceptionDetails: ExceptionDetailsValue?
}
