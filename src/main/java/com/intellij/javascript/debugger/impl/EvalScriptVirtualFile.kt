package com.intellij.javascript.debugger.impl

import com.intellij.lang.javascript.JavaScriptFileType
import com.intellij.testFramework.LightVirtualFile

/**
 * The text of a script the page evaluated (eval, new Function): no file stands behind it, but it
 * can always be debugged.
 */
class EvalScriptVirtualFile(name: String, text: CharSequence) : LightVirtualFile(name, JavaScriptFileType.INSTANCE, text)
