/*
 * Result that gives the node id of the copy.
 */
package org.jetbrains.wip.protocol.dom

interface CopyToResult {
  fun nodeId(): Int
}
