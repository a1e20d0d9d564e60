/*
 * Enum of image compression formats; toString returns the lowercase protocol value.
 */
package org.jetbrains.wip.protocol.page

/**
 * Image compression format.
 */
enum class Format(private val protocolValue: String) {
  JPEG("jpeg"),

  PNG("png");

  override fun toString(): String = protocolValue
}
