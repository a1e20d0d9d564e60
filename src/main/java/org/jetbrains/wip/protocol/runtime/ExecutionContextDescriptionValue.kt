/*
 * Describes an execution context by its numeric id, origin and name, plus auxiliary data that may
 * be absent.
 */
package org.jetbrains.wip.protocol.runtime

import org.jetbrains.jsonProtocol.JsonObjectBased
import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.jsonProtocol.Optional

@JsonType
interface ExecutionContextDescriptionValue {
  val id: Int

  fun origin(): String

  fun name(): String
  val auxData: AuxData?

  interface AuxData : JsonObjectBased
}
