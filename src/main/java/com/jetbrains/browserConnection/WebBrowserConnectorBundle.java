/*
 * Formats the browser connector's user-facing messages: message loads the key from the
 * messages.WebBrowserConnectorBundle resource bundle and substitutes params into its MessageFormat
 * placeholders such as {0}.
 */
package com.jetbrains.browserConnection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.PropertyKey;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public final class WebBrowserConnectorBundle {
  private static final String BUNDLE = "messages.WebBrowserConnectorBundle";

  private WebBrowserConnectorBundle() {
  }

  @NotNull
  public static String message(@NotNull @PropertyKey(resourceBundle = BUNDLE) String key, @NotNull Object... params) {
    return MessageFormat.format(ResourceBundle.getBundle(BUNDLE).getString(key), params);
  }
}
