// Stand-in for the IDE host platform's XDebuggerSettings.
package com.intellij.xdebugger.settings;

import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.options.Configurable;
import java.util.Collection;
import java.util.Collections;

/** A debugger's settings, found through the com.intellij.xdebugger.settings extension point; state kept in memory. */
public abstract class XDebuggerSettings<T> implements PersistentStateComponent<T> {
  private final String id;
  protected XDebuggerSettings(String id) { this.id = id; }
  public final String getId() { return id; }
  public Collection<? extends Configurable> createConfigurables(DebuggerSettingsCategory category) { return Collections.emptyList(); }
  public boolean isTargetedToProduct(Configurable configurable) { return false; }

  @SuppressWarnings("unchecked")
  public static <S extends XDebuggerSettings<?>> S getInstance(Class<S> aClass) {
    for (Object s : com.intellij.ide.plugins.PluginRegistry.getInstance().getExtensions("com.intellij.xdebugger.settings")) {
      if (aClass.isInstance(s)) return (S)s;
    }
    throw new IllegalStateException(aClass + " is not registered");
  }
}
