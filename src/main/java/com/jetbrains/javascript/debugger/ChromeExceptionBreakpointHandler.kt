/*
 * Tracks the registered JavaScript exception breakpoints and keeps the VM's break-on-exception
 * mode in step with them. When the VM reports an exception, it picks the breakpoint that should
 * stop on it. Register and unregister update a shared set under that set's own lock, and they push
 * a catch mode to the VM only when it differs from the last one sent. Lookup first matches the
 * exception object's class name, then falls back asynchronously to its "name" or "type" property,
 * and last to a breakpoint that has no exception name.
 */
package com.jetbrains.javascript.debugger

import com.intellij.javascript.debugger.breakpoints.JavaScriptExceptionBreakpointProperties
import com.intellij.javascript.debugger.breakpoints.JavaScriptExceptionBreakpointType
import com.intellij.util.Function
import com.intellij.util.ThreeState
import com.intellij.xdebugger.breakpoints.XBreakpoint
import com.intellij.xdebugger.breakpoints.XBreakpointHandler
import com.intellij.xdebugger.util.rejectedErrorReporter

import gnu.trove.THashSet

import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.rejectedPromise
import org.jetbrains.concurrency.resolvedPromise
import org.jetbrains.debugger.ExceptionCatchMode
import org.jetbrains.debugger.ExceptionData
import org.jetbrains.debugger.Variable
import org.jetbrains.debugger.values.ObjectValue

internal class ChromeExceptionBreakpointHandler(private val debugProcess: JavaScriptDebugProcess<*>) : XBreakpointHandler<XBreakpoint<JavaScriptExceptionBreakpointProperties>>(JavaScriptExceptionBreakpointType::class.java) {
  /**
   * Guarded by synchronizing on the set itself, since registration and lookup both read it.
   */
  private val activeBreakpoints = THashSet<XBreakpoint<JavaScriptExceptionBreakpointProperties>>()
  /**
   * Last mode sent to the VM, kept so calls that would change nothing are skipped.
   */
  @Volatile
  private var exceptionCatchMode = ExceptionCatchMode.NONE

  override fun registerBreakpoint(breakpoint: XBreakpoint<JavaScriptExceptionBreakpointProperties>) {
    val newMode = synchronized(activeBreakpoints) {
      activeBreakpoints.add(breakpoint)
      if (breakpoint.properties.uncaughtOnly) ExceptionCatchMode.UNCAUGHT else ExceptionCatchMode.ALL
    }

    // Registration only widens the mode. For example, NONE becomes UNCAUGHT, and an all-catching
    // breakpoint then makes it ALL; once ALL is set, adding an uncaught-only breakpoint leaves it
    // at ALL.
    if (newMode != exceptionCatchMode && exceptionCatchMode !== ExceptionCatchMode.ALL) {
      exceptionCatchMode = newMode
      debugProcess.vm!!.setBreakOnException(newMode).rejected(rejectedErrorReporter(debugProcess.session, "Cannot set exception catch mode : "))
    }
  }

  override fun unregisterBreakpoint(breakpoint: XBreakpoint<JavaScriptExceptionBreakpointProperties>, temporary: Boolean) {
    val newMode = synchronized(activeBreakpoints) {
      activeBreakpoints.remove(breakpoint)

      if (activeBreakpoints.isEmpty()) {
        ExceptionCatchMode.NONE
      }
      else {
        // we must be sure that if we have at least one catch all breaks - break on all
        var mode: ExceptionCatchMode = ExceptionCatchMode.UNCAUGHT
        // The result stays UNCAUGHT unless at least one remaining breakpoint catches all
        // exceptions.
        for (activeBreakpoint in activeBreakpoints) {
          if (!activeBreakpoint.properties.uncaughtOnly) {
            mode = ExceptionCatchMode.ALL
            break
          }
        }
        mode
      }
    }

    if (newMode != exceptionCatchMode) {
      exceptionCatchMode = newMode
      debugProcess.vm!!.setBreakOnException(newMode)
    }
  }

  fun findBreakpoint(exceptionData: ExceptionData?): Promise<XBreakpoint<*>?> {
    if (exceptionData == null) return "Internal error".rejectedPromise()

    val exceptionValue = exceptionData.exceptionValue
    // A value that is not an object has no class name or properties, so only a breakpoint without
    // an exception name can match it.
    if (exceptionValue !is ObjectValue) {
      return resolvedPromise(getResult(exceptionData, null))
    }

    val objectClassName = exceptionValue.className
    if (objectClassName != null) {
      synchronized(activeBreakpoints) {
        for (breakpoint in activeBreakpoints) {
          // The class-name match is tried synchronously before the slower property fetch.
          if (objectClassName == breakpoint.properties.exceptionName) {
            if (isSuitable(exceptionData, breakpoint)) {
              return resolvedPromise(breakpoint)
            }
          }
        }
      }
    }

    // Properties load asynchronously, so the returned promise resolves to the matching breakpoint
    // or to null.
    return exceptionValue.properties.then(Function { variables ->
      var nameProperty: Variable? = null
      var typeProperty: Variable? = null
      for (variable in variables) {
        if ("name" == variable.name) {
          nameProperty = variable
        }
        else if ("type" == variable.name) {
          typeProperty = variable
        }

        // The loop stops at the first "name" property; a "type" property seen earlier is kept only
        // as a fallback.
        if (nameProperty != null) {
          break
        }
      }

      nameProperty = nameProperty ?: typeProperty
      getResult(exceptionData, if (nameProperty == null) null else nameProperty.value?.valueString)
    })
  }

  /**
   * exceptionName parameter is null if the exception was unrecognized
   */
  internal fun getResult(exceptionData: ExceptionData, exceptionName: String?): XBreakpoint<*>? {
    val breakpoint = findActiveBreakpoint(exceptionName)
    return if (breakpoint == null || !isSuitable(exceptionData, breakpoint)) null else breakpoint
  }

  private fun isSuitable(exceptionData: ExceptionData, breakpoint: XBreakpoint<JavaScriptExceptionBreakpointProperties>): Boolean {
    // Uncaught-only breakpoints accept YES and UNKNOWN; only an exception known to be caught (NO)
    // is rejected.
    return !breakpoint.properties.uncaughtOnly || exceptionData.isUncaught !== ThreeState.NO
  }

  private fun findActiveBreakpoint(exceptionName: String?): XBreakpoint<JavaScriptExceptionBreakpointProperties>? {
    synchronized(activeBreakpoints) {
      var defaultBreakpoint: XBreakpoint<JavaScriptExceptionBreakpointProperties>? = null
      for (breakpoint in activeBreakpoints) {
        val name = breakpoint.properties.exceptionName
        // A breakpoint without an exception name is the default. For a null exceptionName the
        // search stops at the first such breakpoint; otherwise the last one seen is kept while
        // looking for an exact name match.
        if (name == null) {
          defaultBreakpoint = breakpoint
          if (exceptionName == null) {
            break
          }
        }
        else if (name == exceptionName) {
          return breakpoint
        }
      }
      return defaultBreakpoint
    }
  }
}
