/*
 * Result listing TargetInfoValue entries for the targets.
 */
package org.jetbrains.wip.protocol.target

interface GetTargetsResult {
  fun targetInfos(): List<TargetInfoValue>
}
