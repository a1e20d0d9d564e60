// Stand-in for the IDE host platform's StartBrowserPanel.
package com.intellij.ide.browsers;

import com.intellij.openapi.fileChooser.FileChooserDescriptorFactory;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.TextFieldWithBrowseButton;

public class StartBrowserPanel {
  /** The browse button picks an HTML file of the project for the URL field. */
  public static void setupUrlField(TextFieldWithBrowseButton field, Project project) {
    field.addBrowseFolderListener("Choose File", null, project, FileChooserDescriptorFactory.createSingleFileDescriptor());
  }
}
