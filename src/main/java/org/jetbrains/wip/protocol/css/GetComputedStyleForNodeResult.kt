/*
 * Result that holds the computed style entries for one node.
 */
package org.jetbrains.wip.protocol.css

interface GetComputedStyleForNodeResult {
  fun computedStyle(): List<CSSComputedStylePropertyValue>
}
