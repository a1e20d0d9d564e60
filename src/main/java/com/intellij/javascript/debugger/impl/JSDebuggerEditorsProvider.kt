package com.intellij.javascript.debugger.impl

import com.intellij.lang.javascript.JavaScriptFileType
import com.intellij.openapi.fileTypes.FileType
import com.intellij.xdebugger.evaluation.XDebuggerEditorsProvider

// expressions to evaluate and watch are edited as JavaScript
class JSDebuggerEditorsProvider : XDebuggerEditorsProvider() {
  /**
   * The file type is fixed, whatever the session or the edited expression.
   */
  override fun getFileType(): FileType = JavaScriptFileType.INSTANCE
}
