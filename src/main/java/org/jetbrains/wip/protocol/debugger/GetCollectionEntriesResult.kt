package org.jetbrains.wip.protocol.debugger

/**
 * Result type of the GetCollectionEntries request. entries() returns a non-null list.
 */
interface GetCollectionEntriesResult {
  /**
   * Array of collection entries.
   */
  fun entries(): List<CollectionEntryValue>
}
