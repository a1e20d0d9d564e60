// Stand-in for the IDE host platform's RunnerLayoutUiImpl.
package com.intellij.execution.ui;

import com.intellij.execution.ui.layout.PlaceInGrid;
import com.intellij.ui.content.Content;
import javax.swing.Icon;
import javax.swing.JComponent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The tabs of a debugger window: the contents added to it, in order. */
public class RunnerLayoutUiImpl implements RunnerLayoutUi {
  private final List<Content> contents = new CopyOnWriteArrayList<>();
  @Override public Content createContent(String contentId, JComponent component, String displayName, Icon icon, JComponent toFocus) { return new Content(component, displayName, icon); }
  @Override public Content addContent(Content content, int defaultTabId, PlaceInGrid defaultPlace, boolean defaultIsMinimized) { contents.add(content); return content; }
  public List<Content> getContents() { return contents; }
}
