package org.jetbrains.wip.protocol.css

import org.jetbrains.jsonProtocol.JsonType

//Selector list data.
@JsonType
@Suppress("EnumEntryName")
interface SelectorListValue {
  //Selectors in the list.
  fun selectors(): List<ValueValue>

  //Rule selector text.
  fun text(): String
}
