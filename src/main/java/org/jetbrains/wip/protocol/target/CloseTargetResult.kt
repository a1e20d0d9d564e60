/*
 * Result of closing a target: whether it succeeded.
 */
package org.jetbrains.wip.protocol.target

interface CloseTargetResult {
  val success: Boolean
}
