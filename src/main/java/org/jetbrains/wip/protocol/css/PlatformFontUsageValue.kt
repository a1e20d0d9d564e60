package org.jetbrains.wip.protocol.css

import org.jetbrains.jsonProtocol.JsonType

//Information about amount of glyphs that were rendered with given font.
@JsonType
@Suppress("EnumEntryName")
interface PlatformFontUsageValue {
  //Font's family name reported by platform.
  fun familyName(): String

  //Amount of glyphs that were rendered with this font.
  val glyphCount: Double
  val isCustomFont: Boolean
}
