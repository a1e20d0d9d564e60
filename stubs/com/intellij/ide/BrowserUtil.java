// Stand-in for the IDE host platform's BrowserUtil.
package com.intellij.ide;

/** Opens a URL in the system browser, when there is one. */
public class BrowserUtil {
  public static void browse(String url) {
    try {
      if (java.awt.Desktop.isDesktopSupported()) java.awt.Desktop.getDesktop().browse(java.net.URI.create(url));
      else System.out.println("Open in browser: " + url);
    }
    catch (Exception e) { System.out.println("Cannot open " + url + ": " + e.getMessage()); }
  }
}
