package org.jetbrains.wip.protocol.css

import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.jsonProtocol.Optional

//CSS selector.
@JsonType
@Suppress("EnumEntryName")
interface SelectorValue {
  //Selector text.
  fun value(): String

  //Selector range in the underlying resource (if available).
  @Optional
  fun range(): SourceRangeValue?
}
