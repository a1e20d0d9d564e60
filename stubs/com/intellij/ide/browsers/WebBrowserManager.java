// Stand-in for the IDE host platform's WebBrowserManager.
package com.intellij.ide.browsers;

import com.intellij.openapi.util.Condition;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** The known browsers: Chrome (path from -Dbrowser.chrome.path, default "chromium") and Firefox (-Dbrowser.firefox.path). */
public class WebBrowserManager {
  private static final WebBrowserManager instance = new WebBrowserManager();
  private final List<WebBrowser> browsers = new ArrayList<>();

  /**
   * Only two fixed browsers, both read from system properties; the platform's manager keeps a list
   * the user can edit, saved with the settings.
   */
  private WebBrowserManager() {
    browsers.add(new WebBrowser(UUID.fromString("98ca6316-2f89-46d9-a9e5-fa9e2b0625b3"), BrowserFamily.CHROME, "Chrome", System.getProperty("browser.chrome.path", "chromium")));
    browsers.add(new WebBrowser(UUID.fromString("bfe4d54a-2c6d-4b6f-8b66-6c4c9e8a0e6c"), BrowserFamily.FIREFOX, "Firefox", System.getProperty("browser.firefox.path", "firefox")));
  }

  public static WebBrowserManager getInstance() { return instance; }
  public List<WebBrowser> getBrowsers() { return browsers; }
  public List<WebBrowser> getBrowsers(Condition<WebBrowser> condition) {
    List<WebBrowser> result = new ArrayList<>();
    for (WebBrowser b : browsers) if (condition.value(b)) result.add(b);
    return result;
  }
  public List<WebBrowser> getActiveBrowsers() { return getBrowsers(WebBrowser::isActive); }
  public WebBrowser getFirstBrowser(BrowserFamily family) {
    for (WebBrowser b : browsers) if (b.getFamily() == family && b.isActive()) return b;
    for (WebBrowser b : browsers) if (b.getFamily() == family) return b;
    return null;
  }
  /** By id, by name or by family name, ignoring case. */
  public WebBrowser findBrowserById(String idOrName) {
    if (idOrName == null || idOrName.isEmpty()) return null;
    for (WebBrowser b : browsers) {
      if (b.getId().toString().equals(idOrName) || b.getName().equalsIgnoreCase(idOrName) || b.getFamily().name().equalsIgnoreCase(idOrName)) return b;
    }
    return null;
  }
}
