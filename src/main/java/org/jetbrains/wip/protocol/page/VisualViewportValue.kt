/*
 * Visual viewport offsets, page position, client size and scale, as doubles.
 */
package org.jetbrains.wip.protocol.page

interface VisualViewportValue {
  val offsetX: Double
  val pageX: Double
  val offsetY: Double
  val pageY: Double
  val clientWidth: Double
  val clientHeight: Double
  val scale: Double
}
