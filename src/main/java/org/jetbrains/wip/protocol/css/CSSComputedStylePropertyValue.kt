/*
 * Computed style property given as a non-null name and value.
 */
package org.jetbrains.wip.protocol.css

interface CSSComputedStylePropertyValue {
  fun name(): String
  fun value(): String
}
