/*
 * Result that carries a node's outer HTML text.
 */
package org.jetbrains.wip.protocol.dom

interface GetOuterHTMLResult {
  fun outerHTML(): String
}
