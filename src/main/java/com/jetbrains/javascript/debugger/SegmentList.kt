package com.jetbrains.javascript.debugger

import com.intellij.openapi.util.TextRange
import gnu.trove.TIntArrayList

/**
 * Text segments added in increasing order of offset (as text is appended to a console), found
 * again by an offset inside them.
 */
open class SegmentList {
  private val starts = TIntArrayList()
  private val ends = TIntArrayList()

  /**
   * Segments must be added sorted by start and must not overlap, because getRangeIndex
   * binary-searches both lists and gives wrong answers otherwise.
   */
  protected fun addSegment(start: Int, end: Int) {
    starts.add(start)
    ends.add(end)
  }

  // the index of the segment holding offset (start inclusive, end exclusive), or -1
  fun getRangeIndex(offset: Int): Int {
    var low = 0
    var high = starts.size() - 1
    // With segments [0, 5) and [5, 9), offset 5 gives index 1 and offset 9 gives -1.
    while (low <= high) {
      // The unsigned shift keeps the midpoint correct even if low + high overflows Int.
      val middle = (low + high).ushr(1)
      when {
        offset < starts.get(middle) -> high = middle - 1
        offset >= ends.get(middle) -> low = middle + 1
        else -> return middle
      }
    }
    return -1
  }

  /**
   * index must be a valid segment index, so a -1 from getRangeIndex has to be checked first.
   */
  fun createRange(index: Int): TextRange = TextRange(starts.get(index), ends.get(index))

  open fun clear() {
    starts.clear()
    ends.clear()
  }

  class SegmentListWithData<T> : SegmentList() {
    private val values = ArrayList<T>()

    fun add(value: T, start: Int, end: Int) {
      addSegment(start, end)
      values.add(value)
    }

    fun getValueByIndex(index: Int): T = values[index]

    fun getValueByOffset(offset: Int): T? {
      val index = getRangeIndex(offset)
      return if (index == -1) null else values[index]
    }

    override fun clear() {
      super.clear()
      values.clear()
    }
  }
}
