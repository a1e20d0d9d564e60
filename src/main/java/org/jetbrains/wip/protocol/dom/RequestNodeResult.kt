/*
 * Result that returns the node id that was requested.
 */
package org.jetbrains.wip.protocol.dom

interface RequestNodeResult {
  fun nodeId(): Int
}
