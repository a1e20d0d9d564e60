/*
 * Navigation history entries with the index of the current one.
 */
package org.jetbrains.wip.protocol.page

interface GetNavigationHistoryResult {
  fun entries(): List<NavigationEntryValue>
  val currentIndex: Int
}
