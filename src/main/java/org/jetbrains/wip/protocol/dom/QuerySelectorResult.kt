/*
 * Result that returns the node id of the first match.
 */
package org.jetbrains.wip.protocol.dom

interface QuerySelectorResult {
  fun nodeId(): Int
}
