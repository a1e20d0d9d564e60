// Stand-in for the IDE host platform's WebBrowser.
package com.intellij.ide.browsers;

import java.util.UUID;

/** A browser the IDE may open pages in: its family, name and executable. */
public final class WebBrowser {
  private final UUID id;
  private final BrowserFamily family;
  private final String name;
  private String path;
  private boolean active = true;

  public WebBrowser(UUID id, BrowserFamily family, String name, String path) { this.id = id; this.family = family; this.name = name; this.path = path; }
  public UUID getId() { return id; }
  public BrowserFamily getFamily() { return family; }
  public String getName() { return name; }
  public String getPath() { return path; }
  public void setPath(String path) { this.path = path; }
  public boolean isActive() { return active; }
  public void setActive(boolean active) { this.active = active; }
  @Override public String toString() { return name + " (" + path + ")"; }
}
