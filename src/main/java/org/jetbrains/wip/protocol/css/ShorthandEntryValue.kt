package org.jetbrains.wip.protocol.css

import org.jetbrains.jsonProtocol.JsonType

//Shorthand data.
@JsonType
@Suppress("EnumEntryName")
interface ShorthandEntryValue {
  //Shorthand name.
  fun name(): String

  //Shorthand value.
  fun value(): String
  val important: Boolean
}
