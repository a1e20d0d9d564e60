package org.jetbrains.wip.protocol.page

import org.jetbrains.jsonProtocol.JsonType

/**
 * One navigation entry: id() is an Int; url() and title() are required Strings.
 */
@JsonType
interface NavigationEntryValue {
  fun id(): Int

  fun url(): String

  fun title(): String
}
