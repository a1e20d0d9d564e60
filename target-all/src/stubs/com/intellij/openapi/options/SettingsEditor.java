// Stand-in for the IDE host platform's SettingsEditor.
package com.intellij.openapi.options;

import com.intellij.openapi.Disposable;
import javax.swing.JComponent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The editor of one settings object: its component is built once; reset fills it, apply writes back. */
public abstract class SettingsEditor<Settings> implements Disposable {
  private JComponent component;
  private final List<Runnable> listeners = new CopyOnWriteArrayList<>();

  protected abstract void resetEditorFrom(Settings s);
  protected abstract void applyEditorTo(Settings s) throws ConfigurationException;
  protected abstract JComponent createEditor();
  protected void disposeEditor() { }

  public final JComponent getComponent() {
    if (component == null) component = createEditor();
    return component;
  }
  public final void resetFrom(Settings s) { getComponent(); resetEditorFrom(s); }
  public final void applyTo(Settings s) throws ConfigurationException { getComponent(); applyEditorTo(s); }
  public final void addSettingsEditorListener(Runnable listener) { listeners.add(listener); }
  protected final void fireEditorStateChanged() { for (Runnable l : listeners) l.run(); }
  @Override public final void dispose() { disposeEditor(); }
}
