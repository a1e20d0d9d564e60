/*
 * Formats the debugger's user-facing messages: message looks the key up in the
 * messages.JSDebuggerBundle resource bundle and fills its {0}-style placeholders with params.
 */
package com.intellij.javascript.debugger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.PropertyKey;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public final class JSDebuggerBundle {
  private static final String BUNDLE = "messages.JSDebuggerBundle";

  private JSDebuggerBundle() {
  }

  @NotNull
  public static String message(@NotNull @PropertyKey(resourceBundle = BUNDLE) String key, @NotNull Object... params) {
    return MessageFormat.format(ResourceBundle.getBundle(BUNDLE).getString(key), params);
  }
}
