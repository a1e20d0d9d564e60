/*
 * Result shape of a function call: the returned remote object plus exception details that may be
 * absent.
 */
package org.jetbrains.wip.protocol.runtime

import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.jsonProtocol.Optional

@JsonType
interface CallFunctionOnResult {
  fun result(): RemoteObjectValue
  val exceptionDetails: ExceptionDetailsValue?

}
