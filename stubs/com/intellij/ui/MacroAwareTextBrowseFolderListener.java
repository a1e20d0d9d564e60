// Stand-in for the IDE host platform's MacroAwareTextBrowseFolderListener.
package com.intellij.ui;

import com.intellij.openapi.fileChooser.FileChooserDescriptor;
import com.intellij.openapi.project.Project;

/** What a browse button chooses (see TextFieldWithBrowseButton). */
public class MacroAwareTextBrowseFolderListener {
  private final FileChooserDescriptor descriptor;
  private final Project project;
  public MacroAwareTextBrowseFolderListener(FileChooserDescriptor descriptor, Project project) { this.descriptor = descriptor; this.project = project; }
  public FileChooserDescriptor getDescriptor() { return descriptor; }
  public Project getProject() { return project; }
}
