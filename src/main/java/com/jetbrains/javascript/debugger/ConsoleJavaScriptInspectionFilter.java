/*
 * An inspection filter with no overrides; all its behaviour comes from
 * IntentionAndInspectionFilter.
 */
package com.jetbrains.javascript.debugger;

import com.intellij.lang.javascript.highlighting.IntentionAndInspectionFilter;

public final class ConsoleJavaScriptInspectionFilter extends IntentionAndInspectionFilter {
}
