/*
 * Ignores its argument, detaches and closes the debug process connection, and returns whatever
 * detachAndClose returns.
 */
package com.jetbrains.javascript.debugger

internal class DetachAfterStopFunction(private val process: JavaScriptDebugProcess<*>) : com.intellij.util.Function<Any?, Any?> {
  override fun `fun`(`object`: Any?): Any? {
    return process.connection.detachAndClose()
  }
}
