/*
 * Rule matches grouped under one DOM pseudo-element type.
 */
package org.jetbrains.wip.protocol.css

import org.jetbrains.wip.protocol.dom.PseudoType

interface PseudoElementMatchesValue {
  fun matches(): List<RuleMatchValue>
  fun pseudoType(): PseudoType
}
