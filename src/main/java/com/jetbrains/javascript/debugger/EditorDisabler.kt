/*
 * Turns off the input editor of a console view. The view must be a non-null LanguageConsoleView,
 * or the cast throws.
 */
package com.jetbrains.javascript.debugger

import com.intellij.execution.console.LanguageConsoleView
import com.intellij.execution.ui.ConsoleView

internal class EditorDisabler(private val consoleView: ConsoleView?) : Runnable {
  override fun run() {
    (consoleView as LanguageConsoleView).setConsoleEditorEnabled(false)
  }
}
