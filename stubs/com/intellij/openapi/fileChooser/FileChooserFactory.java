// Stand-in for the IDE host platform's FileChooserFactory.
package com.intellij.openapi.fileChooser;

import javax.swing.JTextField;

public class FileChooserFactory {
  private static final FileChooserFactory instance = new FileChooserFactory();
  public static FileChooserFactory getInstance() { return instance; }
  /** Path completion in a text field: the stand-in offers none. */
  public void installFileCompletion(JTextField field, FileChooserDescriptor descriptor, boolean showHidden, com.intellij.openapi.Disposable parent) { }
}
