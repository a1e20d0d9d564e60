// Stand-in for the IDE host platform's BrowserLauncher.
package com.intellij.ide.browsers;

import com.intellij.openapi.project.Project;
import java.io.IOException;

/** Starts the browser's executable with the URL. */
public class BrowserLauncher {
  private static final BrowserLauncher instance = new BrowserLauncher();
  public static BrowserLauncher getInstance() { return instance; }
  public void browse(String url, WebBrowser browser, Project project) {
    if (browser == null) { com.intellij.ide.BrowserUtil.browse(url); return; }
    try {
      new ProcessBuilder(browser.getPath(), url).inheritIO().start();
      System.out.println("Opened " + url + " in " + browser.getName());
    }
    catch (IOException e) { System.out.println("Cannot start " + browser.getPath() + ": " + e.getMessage()); }
  }
  public void browse(String url, WebBrowser browser) { browse(url, browser, null); }
}
