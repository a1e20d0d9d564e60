/*
 * Adds each source listed in a sources reply to the VM's script manager, in reply order.
 */
package com.jetbrains.firefox

import com.intellij.util.Consumer
import com.jetbrains.firefox.rdp.SourcesResult

internal class SourcesConsumer(private val outer: DoSetBreakpointsRunnable) : Consumer<SourcesResult> {
  override fun consume(result: SourcesResult) {
    val scriptManager = outer.vm.scriptManager

    for (script in result.sources()) {
      scriptManager.addScript(script)
    }
  }
}
