/*
 * Result that returns the node id found at a location.
 */
package org.jetbrains.wip.protocol.dom

interface GetNodeForLocationResult {
  fun nodeId(): Int
}
