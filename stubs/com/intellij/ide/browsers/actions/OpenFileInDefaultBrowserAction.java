// Stand-in for the IDE host platform's OpenFileInDefaultBrowserAction.
package com.intellij.ide.browsers.actions;

import com.intellij.ide.browsers.BrowserFamily;
import com.intellij.ide.browsers.WebBrowser;
import com.intellij.ide.browsers.WebBrowserManager;

public class OpenFileInDefaultBrowserAction {
  /** The default browser: the first active one, Chrome first. */
  public static WebBrowser findUsingBrowser() {
    WebBrowser chrome = WebBrowserManager.getInstance().getFirstBrowser(BrowserFamily.CHROME);
    return chrome != null ? chrome : WebBrowserManager.getInstance().getActiveBrowsers().stream().findFirst().orElse(null);
  }
}
