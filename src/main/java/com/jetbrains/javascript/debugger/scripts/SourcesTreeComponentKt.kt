/*
 * Holds the content id used to register the Scripts debugger tab.
 */
@file:JvmName("SourcesTreeComponentKt")

package com.jetbrains.javascript.debugger.scripts

internal val CONTENT_ID = "SCRIPTS_CONTENT"
