/*
 * Abstract per-browser connector registered under EP_NAME. The static get methods map a
 * WebBrowser's family to a BrowserQualifier and return the first registered connector whose
 * canHandle accepts it. A connector then installs its browser extension asynchronously and checks
 * the version the browser reports.
 */
package com.jetbrains.browserConnection;

import com.intellij.ide.browsers.WebBrowser;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;
import com.intellij.util.ArrayUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.concurrency.Promise;

public abstract class BrowserConnector {
  static final ExtensionPointName<BrowserConnector> EP_NAME = ExtensionPointName.create("com.jetbrains.browserConnector");

  public abstract boolean canHandle(@NotNull BrowserQualifier browserQualifier);

  @NotNull
  public abstract Promise<Void> ensureExtensionInstalled(@NotNull WebBrowser browser, @Nullable Project project);

  /**
   * By default no extra launch arguments are supplied; subclasses may override this.
   */
  public String[] getLaunchParameters() {
    return ArrayUtil.EMPTY_STRING_ARRAY;
  }

  public abstract void checkVersion(@NotNull WebBrowser browser, @Nullable String appVersion, @Nullable Project project);

  @Nullable
  static BrowserConnector get(@NotNull BrowserQualifier browserQualifier) {
    // Extensions are scanned in registration order, so if several accept the same qualifier the
    // first one wins; null means none accepted it.
    for (BrowserConnector connector : EP_NAME.getExtensions()) {
      if (connector.canHandle(browserQualifier)) {
        return connector;
      }
    }
    return null;
  }

  @Nullable
  static BrowserConnector get(@NotNull WebBrowser browser) {
    BrowserQualifier browserQualifier;
    switch (browser.getFamily()) {
      // Chrome and Opera share the CHROME qualifier; any other family except Firefox returns null
      // without consulting extensions.
      case CHROME:
      case OPERA:
        browserQualifier = BrowserQualifier.CHROME;
        break;
      case FIREFOX:
        browserQualifier = BrowserQualifier.FIREFOX;
        break;
      default:
        return null;
    }
    return get(browserQualifier);
  }
}
