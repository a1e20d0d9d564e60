/*
 * Rectangle with a Double x, y, width and height.
 */
package org.jetbrains.wip.protocol.dom

interface RectValue {
  val height: Double
  val width: Double
  val x: Double
  val y: Double
}
