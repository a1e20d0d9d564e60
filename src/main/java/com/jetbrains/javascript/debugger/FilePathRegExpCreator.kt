/*
 * Builds a file-path regular-expression string for a URL, with optional case sensitivity.
 */
package com.jetbrains.javascript.debugger

import com.intellij.util.Url

interface FilePathRegExpCreator {
  fun createFilePathRegExp(url: Url, useCaseSensitiveUrl: Boolean, debugProcess: JavaScriptDebugProcess<*>): String
}
