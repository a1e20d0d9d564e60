/*
 * Declares a key under which the JavaScript debugger's ConsoleView is stored.
 */
package com.jetbrains.nodeJs

import com.intellij.execution.ui.ConsoleView
import com.intellij.openapi.util.Key

private const val JS_LANGUAGE_CONSOLE_ID = "js.language.debugger.console"
internal val JS_LANGUAGE_CONSOLE_KEY = Key.create<ConsoleView>("js.language.debugger.console.view")
