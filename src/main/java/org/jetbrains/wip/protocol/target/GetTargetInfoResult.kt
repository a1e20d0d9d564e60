/*
 * Result holding the info of one target.
 */
package org.jetbrains.wip.protocol.target

interface GetTargetInfoResult {
  fun targetInfo(): TargetInfoValue
}
