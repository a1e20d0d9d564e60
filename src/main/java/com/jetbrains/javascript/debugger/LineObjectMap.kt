package com.jetbrains.javascript.debugger

import gnu.trove.TIntObjectHashMap

/**
 * Objects kept by the offset of the line start they belong to.
 */
abstract class LineObjectMap<T> {
  private val offsetToObject = TIntObjectHashMap<T>()

  /**
   * A later value at the same offset replaces the earlier one.
   */
  fun add(offset: Int, value: T) {
    synchronized(offsetToObject) {
      offsetToObject.put(offset, value)
    }
  }

  /**
   * Null when nothing is stored at this offset.
   */
  fun get(offset: Int): T? = synchronized(offsetToObject) { offsetToObject.get(offset) }

  open fun clear() {
    synchronized(offsetToObject) {
      offsetToObject.clear()
    }
  }
}
