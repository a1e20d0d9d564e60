/*
 * Result that returns the matching node ids as an IntArray.
 */
package org.jetbrains.wip.protocol.dom

interface GetSearchResultsResult {
  fun nodeIds(): IntArray
}
