package com.intellij.javascript.debugger.impl

import com.intellij.execution.ui.RunnerLayoutUi
import com.intellij.xdebugger.ui.XDebugTabLayouter
import com.jetbrains.javascript.debugger.JavaScriptDebugProcess
import com.jetbrains.javascript.debugger.RunnerContentProvider
import java.util.concurrent.atomic.AtomicInteger

/**
 * The debugger window of a JavaScript session: the standard tabs plus those of the registered
 * content providers (the Scripts tab).
 */
class JSDebugTabLayouter(private val debugProcess: JavaScriptDebugProcess<*>) : XDebugTabLayouter() {
  override fun registerAdditionalContent(ui: RunnerLayoutUi) {
    // One counter is shared by all providers, so each takes tab ids the others have not used.
    val tabIdCounter = AtomicInteger(10)
    for (provider in RunnerContentProvider.EP_NAME.extensions) {
      provider.registerContent(ui, debugProcess, tabIdCounter)
    }
  }
}
