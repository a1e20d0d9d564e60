/*
 * A frame's resource: URL, MIME type, kind, size and load outcome.
 */
package org.jetbrains.wip.protocol.page

interface FrameResourceValue {
  fun mimeType(): String
  fun type(): ResourceType
  fun url(): String
  val canceled: Boolean
  val contentSize: Double
  val failed: Boolean
  val lastModified: Double
}
