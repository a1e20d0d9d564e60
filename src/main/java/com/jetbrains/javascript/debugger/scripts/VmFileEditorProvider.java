/*
 * Registers VmFileEditor as the editor for VmScriptFile instances, in place of the platform's
 * default text editor.
 */
package com.jetbrains.javascript.debugger.scripts;

import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.fileEditor.FileEditorPolicy;
import com.intellij.openapi.fileEditor.FileEditorProvider;
import com.intellij.openapi.project.DumbAware;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import org.jetbrains.annotations.NotNull;

// opens a script known only to the VM in an editor that first downloads its text from the VM
public final class VmFileEditorProvider implements FileEditorProvider, DumbAware {
  @Override
  public boolean accept(@NotNull Project project, @NotNull VirtualFile file) {
    // Other files, even in-memory ones, are left to other providers.
    return file instanceof VmScriptFile;
  }

  @NotNull
  @Override
  public FileEditor createEditor(@NotNull Project project, @NotNull VirtualFile file) {
    return new VmFileEditor(project, (VmScriptFile)file);
  }

  @NotNull
  @Override
  public String getEditorTypeId() {
    return "js-vm-script";
  }

  @NotNull
  @Override
  public FileEditorPolicy getPolicy() {
    // HIDE_DEFAULT_EDITOR keeps the ordinary text editor from opening as a second tab for the same
    // file.
    return FileEditorPolicy.HIDE_DEFAULT_EDITOR;
  }
}
