/*
 * Result that lists the search matches found in content.
 */
package org.jetbrains.wip.protocol.debugger

interface SearchInContentResult {
  fun result(): List<SearchMatchValue>
}
