/*
 * Result that returns the document's root node.
 */
package org.jetbrains.wip.protocol.dom

interface GetDocumentResult {
  fun root(): NodeValue
}
