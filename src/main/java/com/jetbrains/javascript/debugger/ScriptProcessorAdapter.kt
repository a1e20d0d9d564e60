/*
 * Forwards each script to the wrapped processor and returns its answer, so a false result stops
 * iteration as the Processor contract defines.
 */
package com.jetbrains.javascript.debugger

import com.intellij.util.Processor
import org.jetbrains.debugger.Script

internal class ScriptProcessorAdapter(private val scriptProcessor: Processor<Script>) : Processor<Script> {
  override fun process(script: Script): Boolean {
    return scriptProcessor.process(script)
  }
}
