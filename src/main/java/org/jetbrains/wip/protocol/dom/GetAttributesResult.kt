/*
 * Result that returns the node's attributes as a flat list of strings.
 */
package org.jetbrains.wip.protocol.dom

interface GetAttributesResult {
  fun attributes(): List<String>
}
