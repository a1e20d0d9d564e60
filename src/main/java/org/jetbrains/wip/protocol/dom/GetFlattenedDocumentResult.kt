/*
 * Result that returns the document as a flat list of nodes.
 */
package org.jetbrains.wip.protocol.dom

interface GetFlattenedDocumentResult {
  fun nodes(): List<NodeValue>
}
