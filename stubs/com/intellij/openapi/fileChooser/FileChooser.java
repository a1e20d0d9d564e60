// Stand-in for the IDE host platform's FileChooser.
package com.intellij.openapi.fileChooser;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.Consumer;
import javax.swing.JFileChooser;
import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.io.File;

/** A Swing file chooser; with no display nothing is chosen. */
public class FileChooser {
  public static void chooseFile(FileChooserDescriptor descriptor, Project project, Component parent, VirtualFile toSelect, Consumer<VirtualFile> callback) {
    if (GraphicsEnvironment.isHeadless()) { System.out.println((descriptor.getTitle() == null ? "Choose file" : descriptor.getTitle()) + " (no display: cancelled)"); return; }
    JFileChooser chooser = new JFileChooser(toSelect != null ? new File(toSelect.getPath()) : project != null && project.getBasePath() != null ? new File(project.getBasePath()) : null);
    // Only the descriptor's files and folders flags shape this Swing dialog; its roots and
    // visibility and selectability checks go unused, unlike the platform chooser.
    chooser.setFileSelectionMode(descriptor.isChooseFiles() && descriptor.isChooseFolders() ? JFileChooser.FILES_AND_DIRECTORIES : descriptor.isChooseFolders() ? JFileChooser.DIRECTORIES_ONLY : JFileChooser.FILES_ONLY);
    if (descriptor.getTitle() != null) chooser.setDialogTitle(descriptor.getTitle());
    if (chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) {
      VirtualFile file = LocalFileSystem.getInstance().findFileByIoFile(chooser.getSelectedFile());
      if (file != null) callback.consume(file);
    }
  }
}
