/*
 * Node reference with a backend id, a name and a numeric type.
 */
package org.jetbrains.wip.protocol.dom

interface BackendNodeValue {
  val backendNodeId: Int
  fun nodeName(): String
  val nodeType: Int
}
