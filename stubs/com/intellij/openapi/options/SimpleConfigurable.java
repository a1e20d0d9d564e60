// Stand-in for the IDE host platform's SimpleConfigurable.
package com.intellij.openapi.options;

import com.intellij.openapi.util.Getter;
import java.lang.reflect.Constructor;
import javax.swing.JComponent;

/** A settings page: the UI class is created on demand and edits the settings that the getter gives. */
public final class SimpleConfigurable<UI extends ConfigurableUi<S>, S> implements SearchableConfigurable {
  private final String id, displayName;
  private final Class<UI> uiClass;
  private final Getter<S> settingsGetter;
  private UI ui;

  private SimpleConfigurable(String id, String displayName, Class<UI> uiClass, Getter<S> settingsGetter) {
    this.id = id; this.displayName = displayName; this.uiClass = uiClass; this.settingsGetter = settingsGetter;
  }
  public static <UI extends ConfigurableUi<S>, S> SimpleConfigurable<UI, S> create(String id, String displayName, Class<UI> uiClass, Getter<S> settingsGetter) {
    return new SimpleConfigurable<>(id, displayName, uiClass, settingsGetter);
  }

  @Override public String getId() { return id; }
  @Override public String getDisplayName() { return displayName; }
  @Override public JComponent createComponent() {
    if (ui == null) {
      try {
        Constructor<UI> c = uiClass.getDeclaredConstructor();
        c.setAccessible(true);
        ui = c.newInstance();
      }
      catch (ReflectiveOperationException e) { throw new IllegalStateException("Cannot create " + uiClass.getName(), e); }
      ui.reset(settingsGetter.get());
    }
    return ui.getComponent();
  }
  @Override public boolean isModified() { return ui != null && ui.isModified(settingsGetter.get()); }
  @Override public void apply() throws ConfigurationException { if (ui != null) ui.apply(settingsGetter.get()); }
  @Override public void reset() { if (ui != null) ui.reset(settingsGetter.get()); }
  /**
   * Only drops the UI; unlike the platform, a Disposable UI is not disposed.
   */
  @Override public void disposeUIResources() { ui = null; }
}
