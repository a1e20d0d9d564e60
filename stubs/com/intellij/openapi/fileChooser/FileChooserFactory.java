// Stand-in for the IDE host platform's FileChooserFactory.
package com.intellij.openapi.fileChooser;

import com.intellij.openapi.Disposable;
import javax.swing.JTextField;

public class FileChooserFactory {
  private static final FileChooserFactory INSTANCE = new FileChooserFactory();
  public static FileChooserFactory getInstance() { return INSTANCE; }
  /** Path completion while typing: not offered by this stand-in. */
  public void installFileCompletion(JTextField field, FileChooserDescriptor descriptor, boolean showHidden, Disposable parent) { }
}
