/*
 * Result that lists class names collected from a subtree.
 */
package org.jetbrains.wip.protocol.dom

interface CollectClassNamesFromSubtreeResult {
  fun classNames(): List<String>
}
