/*
 * One navigation entry: numeric id, address, title, transition kind and typed address.
 */
package org.jetbrains.wip.protocol.page

import org.jetbrains.jsonProtocol.JsonType

@JsonType
interface NavigationEntryValue {
  val id: Int

  fun url(): String

  fun title(): String
  fun transitionType(): TransitionType
  fun userTypedURL(): String
}
