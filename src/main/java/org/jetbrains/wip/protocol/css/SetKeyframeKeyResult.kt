/*
 * Result that returns the keyframe key text as a ValueValue.
 */
package org.jetbrains.wip.protocol.css

interface SetKeyframeKeyResult {
  fun keyText(): ValueValue
}
