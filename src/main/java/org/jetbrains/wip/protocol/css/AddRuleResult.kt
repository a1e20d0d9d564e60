/*
 * Result type that exposes one non-null CSS rule value.
 */
package org.jetbrains.wip.protocol.css

interface AddRuleResult {
  fun rule(): CSSRuleValue
}
