// Stand-in for the IDE host platform's BrowserLauncher.
package com.intellij.ide.browsers;

import com.intellij.openapi.project.Project;
import java.io.IOException;

/** Starts the browser's executable with the URL; Chrome as headless Chromium on 127.0.0.1 with a new profile. */
public class BrowserLauncher {
  private static final BrowserLauncher instance = new BrowserLauncher();
  public static BrowserLauncher getInstance() { return instance; }
  public void browse(String url, WebBrowser browser, Project project) {
    if (browser == null) { com.intellij.ide.BrowserUtil.browse(url); return; }
    try {
      // The platform's launcher shows the page in a visible browser window; this stub's Chrome
      // window is never shown.
      ProcessBuilder builder = browser.getFamily() != BrowserFamily.CHROME ? new ProcessBuilder(browser.getPath(), url)
        : new ProcessBuilder(browser.getPath(), "--headless", "--no-sandbox", "--disable-gpu", "--disable-quic", "--no-first-run", "--disable-background-networking",
                             "--disable-component-update", "--disable-sync", "--user-data-dir=" + java.nio.file.Files.createTempDirectory("chromium"), url);
      builder.inheritIO().start();
      System.out.println("Opened " + url + " in " + browser.getName());
    }
    catch (IOException e) { System.out.println("Cannot start " + browser.getPath() + ": " + e.getMessage()); }
  }
  public void browse(String url, WebBrowser browser) { browse(url, browser, null); }
}
