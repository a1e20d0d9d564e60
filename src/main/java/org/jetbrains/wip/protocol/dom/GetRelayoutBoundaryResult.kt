/*
 * Result that returns the node id of the relayout boundary.
 */
package org.jetbrains.wip.protocol.dom

interface GetRelayoutBoundaryResult {
  fun nodeId(): Int
}
