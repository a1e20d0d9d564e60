// Stand-in for the IDE host platform's TextBrowseFolderListener.
package com.intellij.ui;

import com.intellij.openapi.fileChooser.FileChooser;
import com.intellij.openapi.fileChooser.FileChooserDescriptor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.TextFieldWithBrowseButton;
import com.intellij.openapi.vfs.VirtualFile;

public class TextBrowseFolderListener {
  protected final FileChooserDescriptor descriptor;
  protected final Project project;
  public TextBrowseFolderListener(FileChooserDescriptor descriptor, Project project) { this.descriptor = descriptor; this.project = project; }
  protected String chosenFileToResultingText(VirtualFile chosenFile) { return chosenFile.getPath(); }
  public void install(TextFieldWithBrowseButton field) {
    // No file to preselect is passed, so the chooser ignores the path already in the field, where
    // the platform starts from it.
    field.getButton().addActionListener(e -> FileChooser.chooseFile(descriptor, project, field, null, file -> field.setText(chosenFileToResultingText(file))));
  }
}
