/*
 * Result that lists platform font usage entries for a node.
 */
package org.jetbrains.wip.protocol.css

interface GetPlatformFontsForNodeResult {
  fun fonts(): List<PlatformFontUsageValue>
}
