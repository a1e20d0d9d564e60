/*
 * Enum of visual configurations; toString yields the lowercase protocol string.
 */
package org.jetbrains.wip.protocol.page

/**
 * Visual configuration.
 */
enum class Configuration(private val protocolValue: String) {
  MOBILE("mobile"),

  DESKTOP("desktop");

  override fun toString(): String = protocolValue
}
