package com.jetbrains.javascript.debugger

import com.intellij.execution.ui.RunnerLayoutUi
import com.intellij.openapi.extensions.ExtensionPointName
import org.jetbrains.debugger.Vm
import org.jetbrains.debugger.connection.VmConnection
import java.util.concurrent.atomic.AtomicInteger

/**
 * Adds a tab of its own to the debugger window of a JavaScript debug session.
 */
interface RunnerContentProvider {
  /**
   * tabIdCounter is atomic, so ids taken from it stay distinct even when they are taken
   * concurrently.
   */
  fun registerContent(ui: RunnerLayoutUi, debugProcess: JavaScriptDebugProcess<out VmConnection<out Vm>>, tabIdCounter: AtomicInteger)

  companion object {
    // JvmField exposes this to Java as a static field of the interface.
    @JvmField
    val EP_NAME: ExtensionPointName<RunnerContentProvider> = ExtensionPointName.create("com.jetbrains.javascript.debugger.runnerContentProvider")
  }
}
