/*
 * Result of creating a target: its target id.
 */
package org.jetbrains.wip.protocol.target

interface CreateTargetResult {
  fun targetId(): String
}
