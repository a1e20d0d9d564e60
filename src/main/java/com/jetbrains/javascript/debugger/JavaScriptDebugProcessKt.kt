/*
 * Holds the package-wide logger, whose category is the JavaScriptDebugProcess class.
 */
@file:JvmName("JavaScriptDebugProcessKt")

package com.jetbrains.javascript.debugger

import com.intellij.openapi.diagnostic.Logger

val LOG = Logger.getInstance(JavaScriptDebugProcess::class.java)!!
