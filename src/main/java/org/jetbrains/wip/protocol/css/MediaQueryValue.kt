package org.jetbrains.wip.protocol.css

import org.jetbrains.jsonProtocol.JsonType

//CSS media query descriptor.
@JsonType
@Suppress("EnumEntryName")
interface MediaQueryValue {
  //Array of media query expressions.
  fun expressions(): List<MediaQueryExpressionValue>

  //Whether the media query condition is satisfied.
  val active: Boolean
}
