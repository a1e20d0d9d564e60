/*
 * A target's id, type, title, URL and whether it is attached.
 */
package org.jetbrains.wip.protocol.target

interface TargetInfoValue {
  val attached: Boolean
  fun targetId(): String
  fun title(): String
  fun type(): String
  fun url(): String
}
