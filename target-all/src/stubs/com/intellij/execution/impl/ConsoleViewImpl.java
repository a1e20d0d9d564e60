// Stand-in for the IDE host platform's ConsoleViewImpl.
package com.intellij.execution.impl;

import com.intellij.execution.filters.Filter;
import com.intellij.execution.filters.HyperlinkInfo;
import com.intellij.execution.process.ProcessEvent;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.process.ProcessListener;
import com.intellij.execution.ui.ConsoleView;
import com.intellij.execution.ui.ConsoleViewContentType;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import javax.swing.*;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A console: a Swing text area that also echoes everything printed to it to the host's output. */
public class ConsoleViewImpl implements ConsoleView {
  /** Where console text is echoed; the host example prints it to standard output. */
  public static volatile PrintStream echo = System.out;

  private final Project project;
  private final StringBuffer text = new StringBuffer();
  private final JTextArea area = new JTextArea();
  private final JScrollPane component = new JScrollPane(area);
  private final List<Filter> filters = new CopyOnWriteArrayList<>();
  private boolean paused;

  public ConsoleViewImpl(Project project, boolean viewer) {
    this.project = project;
    area.setEditable(!viewer);
    area.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 12));
  }

  public Project getProject() { return project; }
  public String getText() { return text.toString(); }

  @Override public void print(String s, ConsoleViewContentType contentType) {
    text.append(s);
    PrintStream out = echo;
    if (out != null) { out.print(s); out.flush(); }
    SwingUtilities.invokeLater(() -> area.append(s));
  }
  @Override public void clear() { text.setLength(0); SwingUtilities.invokeLater(() -> area.setText("")); }
  @Override public void scrollTo(int offset) { }
  @Override public void attachToProcess(ProcessHandler processHandler) {
    processHandler.addProcessListener(new ProcessListener() {
      @Override public void onTextAvailable(ProcessEvent event, Key outputType) { print(event.getText(), ConsoleViewContentType.getConsoleViewType(outputType)); }
    });
  }
  @Override public void setOutputPaused(boolean value) { paused = value; }
  @Override public boolean isOutputPaused() { return paused; }
  @Override public boolean hasDeferredOutput() { return false; }
  @Override public void performWhenNoDeferredOutput(Runnable runnable) { runnable.run(); }
  @Override public void setHelpId(String helpId) { }
  @Override public void addMessageFilter(Filter filter) { filters.add(filter); }
  @Override public void printHyperlink(String hyperlinkText, HyperlinkInfo info) { print(hyperlinkText, ConsoleViewContentType.NORMAL_OUTPUT); }
  @Override public int getContentSize() { return text.length(); }
  @Override public boolean canPause() { return false; }
  @Override public AnAction[] createConsoleActions() { return new AnAction[0]; }
  @Override public void allowHeavyFilters() { }
  @Override public JComponent getComponent() { return component; }
  @Override public JComponent getPreferredFocusableComponent() { return area; }
  @Override public void dispose() { }
}
