/*
 * Result that returns the node id after a rename.
 */
package org.jetbrains.wip.protocol.dom

interface SetNodeNameResult {
  fun nodeId(): Int
}
