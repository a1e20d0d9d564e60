/*
 * Decides whether two Chrome debugging protocol console, log, exception or message events count as
 * the same message. Each event kind is compared on its own subset of fields, so events can be
 * judged equal even when fields not compared here differ.
 */
package com.jetbrains.debugger.wip

import org.jetbrains.wip.protocol.console.MessageAddedEventData
import org.jetbrains.wip.protocol.log.EntryAddedEventData
import org.jetbrains.wip.protocol.runtime.ConsoleAPICalledEventData
import org.jetbrains.wip.protocol.runtime.ExceptionThrownEventData

fun messagesEquals(m1: Any?, m2: Any?): Boolean {
  when (m1) {
    is ConsoleAPICalledEventData -> {
      if (m2 !is ConsoleAPICalledEventData) {
        return false
      }
      // Events of different type or from different execution contexts are never equal.
      if (m1.type() != m2.type() || m1.executionContextId != m2.executionContextId) {
        return false
      }
      // Only the top call frame is compared, so deeper frames may differ. A missing stack trace or
      // an empty frame list gives null, and two nulls match.
      val m1location = m1.stackTrace?.callFrames()?.getOrNull(0)
      val m2location = m2.stackTrace?.callFrames()?.getOrNull(0)
      if (m1location != m2location) {
        return false
      }
      // Arguments must match pairwise and in order, on both primitive value and remote object id.
      return listsAreEqual(m1.args(), m2.args()) { a1, a2 -> a1.value() == a2.value() && a1.objectId == a2.objectId }
    }
    is EntryAddedEventData -> {
      if (m2 !is EntryAddedEventData) return false
      val m1entry = m1.entry()
      val m2entry = m2.entry()
      return m1entry.lineNumber == m2entry.lineNumber && m1entry.source() == m2entry.source()
             && m1entry.level() == m2entry.level() && m1entry.url == m2entry.url
             && m1entry.text() == m2entry.text()
    }
    is ExceptionThrownEventData -> {
      if (m2 !is ExceptionThrownEventData) return false
      val m1details = m1.exceptionDetails()
      val m2details = m2.exceptionDetails()
      return m1details.url == m2details.url && m1details.lineNumber == m2details.lineNumber
             && m1details.columnNumber == m2details.columnNumber && m1details.text() == m2details.text()
    }
    is MessageAddedEventData -> {
      if (m2 !is MessageAddedEventData) return false
      val m1msg = m1.message()
      val m2msg = m2.message()
      return m1msg.executionContextId == m2msg.executionContextId && m1msg.line == m2msg.line && m1msg.column == m2msg.column
             && m1msg.level() == m2msg.level() && m1msg.url == m2msg.url && m1msg.text() == m2msg.text()
             && m1msg.parameters == m2msg.parameters
    }
  }
  // Unknown event classes and a null first argument fall through to here, so they never equal
  // anything, not even themselves.
  return false
}

private inline fun <T> listsAreEqual(a1: List<T>?, a2: List<T>?, comparator: (T, T) -> Boolean): Boolean {
  // Two null lists are equal; a null list never equals a non-null one, even an empty one.
  if (a1 == null || a2 == null) return a1 == a2
  if (a1.size != a2.size) return false
  for (i in a1.indices) {
    if (!comparator(a1[i], a2[i])) return false
  }
  return true
}
