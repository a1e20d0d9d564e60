// Replacement of the script-debugger library: breakpoints, their targets and their manager.
package org.jetbrains.debugger

import com.intellij.util.Url
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.rejectedPromise
import org.jetbrains.concurrency.resolvedPromise
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * A position in a script: 0-based line and column (-1: any column).
 */
class Location(val url: Url, val line: Int, val column: Int = -1) {
  /** The script, when the location was made from a known one. */
  var script: Script? = null
    private set

  constructor(script: Script, line: Int, column: Int = -1) : this(script.url, line, column) {
    this.script = script
  }

  fun withoutColumn(): Location {
    val script = script
    return if (script == null) Location(url, line) else Location(script, line)
  }

  override fun equals(other: Any?) = other is Location && other.url == url && other.line == line && other.column == column

  override fun hashCode() = (url.hashCode() * 31 + line) * 31 + column

  override fun toString() = "$url:$line${if (column == -1) "" else ":$column"}"
}

/**
 * What a breakpoint is set on: one loaded script, a script name, or every script whose name matches.
 */
abstract class BreakpointTarget {
  class ScriptId(val script: Script) : BreakpointTarget() {
    override fun equals(other: Any?) = other is ScriptId && other.script == script

    override fun hashCode() = script.hashCode()

    override fun toString() = script.toString()
  }

  class ScriptName(val name: String) : BreakpointTarget() {
    override fun equals(other: Any?) = other is ScriptName && other.name == name

    override fun hashCode() = name.hashCode()

    override fun toString() = name
  }
}

class ScriptRegExpBreakpointTarget(val regExp: String, val language: String? = null) : BreakpointTarget() {
  override fun equals(other: Any?) = other is ScriptRegExpBreakpointTarget && other.regExp == regExp && other.language == language

  override fun hashCode() = regExp.hashCode()

  override fun toString() = regExp
}

interface Breakpoint {
  val target: BreakpointTarget

  val line: Int

  val column: Int

  var enabled: Boolean

  var condition: String?

  /** True once the VM has reported where the breakpoint actually is. */
  val isResolved: Boolean

  /** True once the VM knows the breakpoint (it has the VM's id). */
  val isVmRegistered: Boolean

  fun isActualLineCorrect(): Boolean = true

  /** Sends the changed enabled state or condition to the VM. */
  fun flush(breakpointManager: BreakpointManager): Promise<*>

  companion object {
    const val EMPTY_VALUE = -1
    const val INVALID_ID = -1
  }
}

abstract class BreakpointBase<L : Any>(override val target: BreakpointTarget,
                                       override val line: Int,
                                       override val column: Int,
                                       condition: String?,
                                       enabled: Boolean) : Breakpoint {
  /** Where the VM put the breakpoint (several places for a name or regexp target). */
  val actualLocations: MutableList<L> = CopyOnWriteArrayList()

  /** Set when [enabled] or [condition] changed since the last flush. */
  @Volatile protected var dirty = false

  @Volatile override var enabled = enabled
    set(value) {
      if (field != value) {
        field = value
        dirty = true
      }
    }

  @Volatile override var condition = condition
    set(value) {
      if (field != value) {
        field = value
        dirty = true
      }
    }

  override val isResolved: Boolean
    get() = actualLocations.isNotEmpty()

  fun setActualLocation(value: L?) {
    actualLocations.clear()
    if (value != null) {
      actualLocations.add(value)
    }
  }

  override fun toString() = "$target:$line${if (column == -1) "" else ":$column"}"
}

interface BreakpointListener {
  fun resolved(breakpoint: Breakpoint) {
  }

  fun errorOccurred(breakpoint: Breakpoint, errorMessage: String?) {
  }
}

interface BreakpointManager {
  enum class MUTE_MODE {
    /** The VM can mute all breakpoints at once. */
    ALL,
    /** Each breakpoint has to be disabled on its own. */
    ONE,
    NONE
  }

  val breakpoints: Iterable<Breakpoint>

  val regExpBreakpointSupported: Boolean
    get() = false

  fun setBreakpoint(target: BreakpointTarget,
                    line: Int,
                    column: Int = Breakpoint.EMPTY_VALUE,
                    condition: String? = null,
                    ignoreCount: Int = Breakpoint.EMPTY_VALUE,
                    enabled: Boolean = true): Breakpoint

  fun remove(breakpoint: Breakpoint): Promise<*>

  fun removeAll(): Promise<*>

  fun addBreakpointListener(listener: BreakpointListener)

  fun getMuteMode() = MUTE_MODE.ONE

  fun enableBreakpoints(enabled: Boolean): Promise<*> = rejectedPromise<Any?>("Unsupported")

  fun setBreakOnException(catchMode: ExceptionCatchMode): Promise<*> = rejectedPromise<Any?>("Breaking on exceptions is not supported")

  fun flush(breakpoint: Breakpoint): Promise<*> = breakpoint.flush(this)
}

/**
 * Keeps the breakpoints set through it; one breakpoint per distinct target, line, column and condition.
 * Each is sent to the VM at once ([doSetBreakpoint]); the backend calls [notifyBreakpointResolvedListener]
 * when the VM reports where it put it.
 */
abstract class BreakpointManagerBase<T : BreakpointBase<*>> : BreakpointManager {
  override val breakpoints: MutableSet<T> = ConcurrentHashMap.newKeySet()

  private val breakpointsByKey = ConcurrentHashMap<List<Any?>, T>()
  private val listeners = CopyOnWriteArrayList<BreakpointListener>()

  protected abstract fun createBreakpoint(target: BreakpointTarget, line: Int, column: Int, condition: String?, ignoreCount: Int, enabled: Boolean): T

  protected abstract fun doSetBreakpoint(target: BreakpointTarget, breakpoint: T): Promise<out Breakpoint>

  protected abstract fun doClearBreakpoint(breakpoint: T): Promise<*>

  override fun setBreakpoint(target: BreakpointTarget, line: Int, column: Int, condition: String?, ignoreCount: Int, enabled: Boolean): Breakpoint {
    val breakpoint = createBreakpoint(target, line, column, condition, ignoreCount, enabled)
    val existing = breakpointsByKey.putIfAbsent(keyOf(breakpoint), breakpoint)
    if (existing != null) {
      return existing
    }

    breakpoints.add(breakpoint)
    if (enabled) {
      doSetBreakpoint(target, breakpoint).rejected { error ->
        for (listener in listeners) {
          listener.errorOccurred(breakpoint, error.message ?: error.toString())
        }
      }
    }
    return breakpoint
  }

  private fun keyOf(breakpoint: T) = listOf(breakpoint.target, breakpoint.line, breakpoint.column, breakpoint.condition)

  override fun remove(breakpoint: Breakpoint): Promise<*> {
    @Suppress("UNCHECKED_CAST")
    breakpoint as T
    if (!breakpoints.remove(breakpoint)) {
      return resolvedPromise<Any?>()
    }
    breakpointsByKey.values.remove(breakpoint)
    return if (breakpoint.isVmRegistered) doClearBreakpoint(breakpoint) else resolvedPromise<Any?>()
  }

  override fun removeAll(): Promise<*> {
    val list = breakpoints.toList()
    breakpoints.clear()
    breakpointsByKey.clear()
    val promises = list.filter { it.isVmRegistered }.map { doClearBreakpoint(it) }
    if (promises.isEmpty()) {
      return resolvedPromise<Any?>()
    }
    // done when every clear request has been answered, successfully or not
    val result = AsyncPromise<Any?>()
    val remaining = AtomicInteger(promises.size)
    for (promise in promises) {
      promise.processed { if (remaining.decrementAndGet() == 0) result.setResult(null) }
    }
    return result
  }

  override fun addBreakpointListener(listener: BreakpointListener) {
    listeners.add(listener)
  }

  /** Tells the listeners that the VM has resolved [breakpoint] (it has an actual location). */
  fun notifyBreakpointResolvedListener(breakpoint: T) {
    if (breakpoint.isResolved) {
      for (listener in listeners) {
        listener.resolved(breakpoint)
      }
    }
  }
}
