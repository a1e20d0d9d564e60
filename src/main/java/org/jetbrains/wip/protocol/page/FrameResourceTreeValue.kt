/*
 * A frame with its resources and, possibly null, nested child frame trees.
 */
package org.jetbrains.wip.protocol.page

interface FrameResourceTreeValue {
  fun frame(): FrameValue
  fun resources(): List<FrameResourceValue>
  val childFrames: List<FrameResourceTreeValue>?
}
