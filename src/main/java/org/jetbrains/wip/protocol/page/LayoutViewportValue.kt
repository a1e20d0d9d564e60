/*
 * Layout viewport position and client size, all as whole numbers.
 */
package org.jetbrains.wip.protocol.page

interface LayoutViewportValue {
  val clientHeight: Int
  val clientWidth: Int
  val pageX: Int
  val pageY: Int
}
