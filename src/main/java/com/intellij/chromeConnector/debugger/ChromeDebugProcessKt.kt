/*
 * Shared regex that matches an "@0x" suffix followed by hex digits.
 */
@file:JvmName("ChromeDebugProcessKt")
package com.intellij.chromeConnector.debugger

import java.util.regex.Pattern

internal val HEX_POSTFIX_PATTERN = Pattern.compile("@0x\\p{XDigit}+")
