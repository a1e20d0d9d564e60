// Stand-in for the IDE host platform's FileEditor.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.UserDataHolder;
import javax.swing.JComponent;
import java.beans.PropertyChangeListener;

public interface FileEditor extends UserDataHolder, Disposable {
  JComponent getComponent();
  JComponent getPreferredFocusedComponent();
  String getName();
  boolean isValid();
  default boolean isModified() { return false; }
  default void selectNotify() { }
  default void deselectNotify() { }
  default void addPropertyChangeListener(PropertyChangeListener listener) { }
  default void removePropertyChangeListener(PropertyChangeListener listener) { }
}
