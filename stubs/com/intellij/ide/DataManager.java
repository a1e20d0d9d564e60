// Stand-in for the IDE host platform's DataManager.
package com.intellij.ide;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.DataProvider;
import javax.swing.JComponent;
import java.awt.Component;

/** Data for actions comes from the providers registered on a component or on its parents. */
public class DataManager {
  private static final String PROVIDER = "DataManager.provider";
  private static final DataManager instance = new DataManager();
  public static DataManager getInstance() { return instance; }
  public static void registerDataProvider(JComponent component, DataProvider provider) { component.putClientProperty(PROVIDER, provider); }

  public DataContext getDataContext(Component component) {
    return dataId -> {
      for (Component c = component; c != null; c = c.getParent()) {
        Object p = c instanceof JComponent ? ((JComponent)c).getClientProperty(PROVIDER) : null;
        if (c instanceof DataProvider) p = c;
        if (p != null) {
          Object data = ((DataProvider)p).getData(dataId);
          if (data != null) return data;
        }
      }
      return null;
    };
  }
  /**
   * With no component this stub gives the empty context; the platform's DataManager uses the
   * focused component's context.
   */
  public DataContext getDataContext() { return DataContext.EMPTY_CONTEXT; }
}
