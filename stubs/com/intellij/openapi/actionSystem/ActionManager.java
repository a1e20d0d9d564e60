// Stand-in for the IDE host platform's ActionManager.
package com.intellij.openapi.actionSystem;

import com.intellij.ide.DataManager;
import com.intellij.ide.plugins.PluginRegistry;
import org.jdom.Element;
import javax.swing.*;
import java.util.HashMap;
import java.util.Map;

/** Actions registered in plugin.xml (created on first use) and the Swing menus and toolbars that show them. */
public class ActionManager {
  private static ActionManager instance;
  private final Map<String, AnAction> actions = new HashMap<>();
  private final Map<AnAction, String> ids = new HashMap<>();

  public static synchronized ActionManager getInstance() {
    if (instance == null) instance = new ActionManager();
    return instance;
  }

  private final Map<String, Element> registered = new HashMap<>();

  private ActionManager() {
    for (Element e : PluginRegistry.getInstance().getActionElements()) {
      String id = e.getAttributeValue("id");
      if (id != null) registered.put(id, e);
    }
  }

  /** Creates a registered action on first use. */
  private AnAction create(Element e) {
    String className = e.getAttributeValue("class");
    AnAction action;
    try { action = className != null ? (AnAction)PluginRegistry.newInstance(Class.forName(className), null) : new DefaultActionGroup(e.getAttributeValue("text"), false); }
    catch (ClassNotFoundException ex) { throw new IllegalStateException(ex); }
    String text = e.getAttributeValue("text");
    if (text != null && action.getTemplatePresentation().getText() == null) action.getTemplatePresentation().setText(text);
    return action;
  }

  public synchronized AnAction getAction(String id) {
    AnAction action = actions.get(id);
    Element e = registered.get(id);
    if (action == null && e != null) registerAction(id, action = create(e));
    return action;
  }
  public synchronized String getId(AnAction action) { return ids.get(action); }
  public synchronized void registerAction(String id, AnAction action) { actions.put(id, action); ids.put(action, id); }
  public synchronized String[] getActionIds() { java.util.Set<String> ids = new java.util.TreeSet<>(registered.keySet()); ids.addAll(actions.keySet()); return ids.toArray(new String[0]); }

  public ActionPopupMenu createActionPopupMenu(String place, ActionGroup group) {
    JPopupMenu menu = new JPopupMenu();
    return new ActionPopupMenu() {
      @Override public JPopupMenu getComponent() {
        menu.removeAll();
        DataContext context = DataManager.getInstance().getDataContext(menu.getInvoker());
        // Nested groups are not expanded here and become plain menu items, whereas the platform
        // shows a group's children inline or as a submenu.
        for (AnAction a : group.getChildren(null)) {
          if (a instanceof Separator) { menu.addSeparator(); continue; }
          AnActionEvent event = new AnActionEvent(context, a.getTemplatePresentation().clone(), place);
          a.update(event);
          if (!event.getPresentation().isVisible()) continue;
          JMenuItem item = new JMenuItem(event.getPresentation().getText(), event.getPresentation().getIcon());
          item.setEnabled(event.getPresentation().isEnabled());
          item.addActionListener(l -> a.actionPerformed(new AnActionEvent(context, event.getPresentation(), place)));
          menu.add(item);
        }
        return menu;
      }
      @Override public String getPlace() { return place; }
    };
  }

  /**
   * The buttons are built once from each action's template presentation and update is never called
   * in this stub, unlike the platform's toolbar, which keeps updating its actions' visibility and
   * enabled state.
   */
  public ActionToolbar createActionToolbar(String place, ActionGroup group, boolean horizontal) {
    JToolBar bar = new JToolBar(horizontal ? SwingConstants.HORIZONTAL : SwingConstants.VERTICAL);
    JComponent[] target = {bar};
    for (AnAction a : group.getChildren(null)) {
      if (a instanceof Separator) { bar.addSeparator(); continue; }
      JButton b = new JButton(a.getTemplatePresentation().getText(), a.getTemplatePresentation().getIcon());
      b.addActionListener(l -> a.actionPerformed(new AnActionEvent(DataManager.getInstance().getDataContext(target[0]), a.getTemplatePresentation().clone(), place)));
      bar.add(b);
    }
    return new ActionToolbar() {
      @Override public JComponent getComponent() { return bar; }
      @Override public void setTargetComponent(JComponent component) { target[0] = component; }
      @Override public JComponent getTargetComponent() { return target[0]; }
    };
  }
}
