// Stand-in for the IDE host platform's BaseRemoteFileEditor.
package com.intellij.openapi.fileEditor.impl;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.fileEditor.TextEditor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/** An editor for a file whose content arrives later: it shows the text editor once loaded. */
public abstract class BaseRemoteFileEditor extends UserDataHolderBase implements TextEditor, PropertyChangeListener {
  protected final Project myProject;
  private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

  protected BaseRemoteFileEditor(Project project) { myProject = project; }
  protected abstract TextEditor getTextEditor();

  @Override public Editor getEditor() { TextEditor e = getTextEditor(); return e == null ? null : e.getEditor(); }
  @Override public String getName() { return "Remote"; }
  protected void contentLoaded() { changeSupport.firePropertyChange("valid", false, true); }
  protected void contentRejected() { changeSupport.firePropertyChange("valid", true, false); }
  @Override public void propertyChange(PropertyChangeEvent event) { changeSupport.firePropertyChange(event); }
  @Override public void addPropertyChangeListener(PropertyChangeListener listener) { changeSupport.addPropertyChangeListener(listener); }
  @Override public void removePropertyChangeListener(PropertyChangeListener listener) { changeSupport.removePropertyChangeListener(listener); }
  @Override public void dispose() { }
}
