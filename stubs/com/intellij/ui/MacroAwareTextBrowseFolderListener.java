// Stand-in for the IDE host platform's MacroAwareTextBrowseFolderListener.
package com.intellij.ui;

import com.intellij.openapi.fileChooser.FileChooserDescriptor;
import com.intellij.openapi.project.Project;

/**
 * No macro handling in this stub: the chosen path goes into the field as it is.
 */
public class MacroAwareTextBrowseFolderListener extends TextBrowseFolderListener {
  public MacroAwareTextBrowseFolderListener(FileChooserDescriptor descriptor, Project project) { super(descriptor, project); }
}
