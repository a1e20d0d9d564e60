// Stand-in for the IDE host platform's DefaultActionGroup.
package com.intellij.openapi.actionSystem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DefaultActionGroup extends ActionGroup {
  private final List<AnAction> children = new ArrayList<>();
  public DefaultActionGroup() { }
  public DefaultActionGroup(AnAction... actions) { children.addAll(Arrays.asList(actions)); }
  public DefaultActionGroup(String name, boolean popup) { super(name, popup); }
  public void add(AnAction action) { children.add(action); }
  public void add(AnAction action, Constraints constraints) {
    int i = -1;
    if (constraints.myRelativeToActionId != null) {
      ActionManager am = ActionManager.getInstance();
      for (int k = 0; k < children.size(); k++) if (constraints.myRelativeToActionId.equals(am.getId(children.get(k)))) i = k;
    }
    switch (constraints.myAnchor) {
      case FIRST: children.add(0, action); break;
      case BEFORE: children.add(i < 0 ? children.size() : i, action); break;
      case AFTER: children.add(i < 0 ? children.size() : i + 1, action); break;
      default: children.add(action);
    }
  }
  public void addAll(AnAction... actions) { children.addAll(Arrays.asList(actions)); }
  public void addAll(List<? extends AnAction> actions) { children.addAll(actions); }
  public void addSeparator() { children.add(Separator.getInstance()); }
  public void remove(AnAction action) { children.remove(action); }
  public void removeAll() { children.clear(); }
  public int getChildrenCount() { return children.size(); }
  public AnAction[] getChildActionsOrStubs() { return children.toArray(new AnAction[0]); }
  @Override public AnAction[] getChildren(AnActionEvent e) { return children.toArray(new AnAction[0]); }
}
