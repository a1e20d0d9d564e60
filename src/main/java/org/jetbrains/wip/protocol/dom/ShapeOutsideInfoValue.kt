/*
 * Outside shape info: its bounds as doubles, with shape and margin shape given as strings.
 */
package org.jetbrains.wip.protocol.dom

interface ShapeOutsideInfoValue {
  fun marginShape(): List<String>
  fun bounds(): DoubleArray
  fun shape(): List<String>
}
