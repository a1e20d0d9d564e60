/*
 * Describes a result that holds a single Boolean named result.
 */
package org.jetbrains.wip.protocol.runtime

import org.jetbrains.jsonProtocol.JsonType

@JsonType
interface IsRunRequiredResult {
  fun result(): Boolean
}
