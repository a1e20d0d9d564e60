/*
 * Result shape of a resource search: a list of search matches.
 */
package org.jetbrains.wip.protocol.page

import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.wip.protocol.debugger.SearchMatchValue

@JsonType
interface SearchInResourceResult {
  fun result(): List<SearchMatchValue>
}
