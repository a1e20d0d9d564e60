/*
 * Holds the category names returned by the GetCategories request in Tracing.kt.
 */
package org.jetbrains.wip.protocol.tracing

import org.jetbrains.jsonProtocol.JsonType

@JsonType
interface GetCategoriesResult {
  fun categories(): List<String>
}
