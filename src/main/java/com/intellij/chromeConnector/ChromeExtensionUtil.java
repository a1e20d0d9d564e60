package com.intellij.chromeConnector;

import com.intellij.ide.browsers.BrowserLauncher;
import com.intellij.ide.browsers.WebBrowser;
import com.intellij.openapi.project.Project;
import org.jetbrains.annotations.NotNull;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public final class ChromeExtensionUtil {
  private ChromeExtensionUtil() {
  }

  /** Opens a link of a connection message (e.g. where to get the extension) in the browser the message is about. */
  public static final class ExtLinkListener implements HyperlinkListener {
    private final WebBrowser browser;
    private final Project project;

    public ExtLinkListener(@NotNull WebBrowser browser, @NotNull Project project) {
      this.browser = browser;
      this.project = project;
    }

    @Override
    public void hyperlinkUpdate(HyperlinkEvent e) {
      // Only a click (ACTIVATED) opens the link; hover enter and exit events do nothing.
      if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
        // The description is the link's raw href text, passed to the launcher as a string, so it
        // opens in the browser this connection is for.
        BrowserLauncher.getInstance().browse(e.getDescription(), browser, project);
      }
    }
  }
}
