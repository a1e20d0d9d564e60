/*
 * Preview of one entry, made of an optional key preview and a required value preview.
 */
package org.jetbrains.wip.protocol.runtime

import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.jsonProtocol.Optional

@JsonType
interface EntryPreviewValue {
  @Optional
  val key: ObjectPreviewValue?

  fun value(): ObjectPreviewValue
}
