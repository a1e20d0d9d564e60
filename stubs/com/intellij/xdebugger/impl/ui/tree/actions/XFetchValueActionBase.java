// Stand-in for the IDE host platform's XFetchValueActionBase.
package com.intellij.xdebugger.impl.ui.tree.actions;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataKey;
import javax.swing.tree.TreePath;
import java.util.ArrayList;
import java.util.List;

/** Collects the text of the selected tree values (possibly computed later) and hands it on when all are in. */
public abstract class XFetchValueActionBase extends AnAction {
  /** The selected nodes of the variables tree, as the action's data. */
  public static final DataKey<Object[]> SELECTED_NODES = DataKey.create("xdebugger.selectedNodes");

  protected abstract void handle(String text);
  protected boolean isEnabled(AnActionEvent event, Object node) { return true; }
  protected void addToCollector(TreePath[] paths, Object node, ValueCollector valueCollector) { }

  @Override public void update(AnActionEvent e) {
    Object[] nodes = e.getData(SELECTED_NODES);
    boolean enabled = false;
    if (nodes != null) for (Object node : nodes) enabled |= isEnabled(e, node);
    e.getPresentation().setEnabled(enabled);
  }

  @Override public void actionPerformed(AnActionEvent e) {
    Object[] nodes = e.getData(SELECTED_NODES);
    if (nodes == null) return;
    ValueCollector collector = new ValueCollector();
    // Paths are always empty, unlike the IDE, which passes the selected tree paths.
    for (Object node : nodes) addToCollector(new TreePath[0], node, collector);
    collector.processed = true;
    collector.finishIfDone();
  }

  public final class ValueCollector {
    private final List<String> values = new ArrayList<>();
    private boolean processed;
    public synchronized int acquire() { values.add(null); return values.size() - 1; }
    public synchronized void evaluationComplete(int index, String value) { values.set(index, value); finishIfDone(); }
    synchronized void finishIfDone() {
      if (processed && !values.contains(null)) handle(String.join("\n", values));
    }
  }
}
