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

  private ActionManager() {
    for (Element e : PluginRegistry.getInstance().getActionElements()) {
      String className = e.getAttributeValue("class");
      AnAction action;
      if (className != null) action = (AnAction)PluginRegistry.newInstance(load(className), null);
      else if (e.getName().equals("group")) action = new DefaultActionGroup(e.getAttributeValue("text"), false);
      else continue;
      String text = e.getAttributeValue("text");
      if (text != null && action.getTemplatePresentation().getText() == null) action.getTemplatePresentation().setText(text);
      String id = e.getAttributeValue("id");
      if (id != null) registerAction(id, action);
    }
  }

  private static Class<?> load(String name) {
    try { return Class.forName(name); } catch (ClassNotFoundException e) { throw new IllegalStateException(e); }
  }

  public synchronized AnAction getAction(String id) { return actions.get(id); }
  public synchronized String getId(AnAction action) { return ids.get(action); }
  public synchronized void registerAction(String id, AnAction action) { actions.put(id, action); ids.put(action, id); }
  public synchronized String[] getActionIds() { return actions.keySet().toArray(new String[0]); }

  public ActionPopupMenu createActionPopupMenu(String place, ActionGroup group) {
    JPopupMenu menu = new JPopupMenu();
    return new ActionPopupMenu() {
      @Override public JPopupMenu getComponent() {
        menu.removeAll();
        DataContext context = DataManager.getInstance().getDataContext(menu.getInvoker());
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
