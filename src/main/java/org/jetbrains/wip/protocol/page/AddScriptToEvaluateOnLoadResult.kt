/*
 * Typed view of a JSON result carrying one string identifier.
 */
package org.jetbrains.wip.protocol.page

import org.jetbrains.jsonProtocol.JsonType

@JsonType
interface AddScriptToEvaluateOnLoadResult {
  fun identifier(): String
}
