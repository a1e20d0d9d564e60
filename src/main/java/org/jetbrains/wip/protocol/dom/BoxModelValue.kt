/*
 * Box model of a node: its size, an optional outside shape, and border, content, margin and
 * padding arrays.
 */
package org.jetbrains.wip.protocol.dom

interface BoxModelValue {
  val height: Int
  val shapeOutside: ShapeOutsideInfoValue?
  val width: Int
  fun border(): DoubleArray
  fun content(): DoubleArray
  fun margin(): DoubleArray
  fun padding(): DoubleArray
}
