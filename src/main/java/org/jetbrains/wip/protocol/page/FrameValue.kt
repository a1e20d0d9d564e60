/*
 * A frame's id, loader, origin and URL; name, parentId and unreachableUrl may be null.
 */
package org.jetbrains.wip.protocol.page

interface FrameValue {
  fun id(): String
  fun loaderId(): String
  fun mimeType(): String
  fun securityOrigin(): String
  fun url(): String
  val unreachableUrl: String?
  val name: String?
  val parentId: String?
}
