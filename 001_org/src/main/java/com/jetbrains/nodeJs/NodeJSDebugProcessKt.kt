/*
 * Shared values for the Node.js debug process: a lazily loaded condition script and a path-prefix
 * regex fragment.
 */
@file:JvmName("NodeJSDebugProcessKt")

package com.jetbrains.nodeJs

import com.intellij.openapi.util.NotNullLazyValue
import com.jetbrains.javascript.debugger.JsFileUtil

internal val ANY_BREAKPOINT_CONDITION: NotNullLazyValue<String> =
  JsFileUtil.createClassResourceLoader(NodeJsDebugProcess::class.java, "testCondition.js")

/**
 * Matches "/" or a drive prefix such as "C:".
 */
internal val DIRECT_SLASH_OR_DISK_LETTER = "(?:\\/|(?:[\\w]:))"
