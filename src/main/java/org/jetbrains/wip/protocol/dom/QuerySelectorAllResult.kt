/*
 * Result that returns all matching node ids as an IntArray.
 */
package org.jetbrains.wip.protocol.dom

interface QuerySelectorAllResult {
  fun nodeIds(): IntArray
}
