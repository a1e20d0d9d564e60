/*
 * Tree action that resolves the first script of the selected file node to its VM-backed file,
 * downloading its source from the VM if that has not happened yet, and opens it in an editor once
 * the promise resolves.
 */
package com.jetbrains.javascript.debugger.scripts.actions;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.fileEditor.OpenFileDescriptor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.jetbrains.javascript.debugger.scripts.ConsumerOnEdt;
import com.jetbrains.javascript.debugger.scripts.FileNode;
import com.jetbrains.javascript.debugger.scripts.Scripts;
import com.jetbrains.javascript.debugger.scripts.SourcesTreeComponent;
import org.jetbrains.annotations.NotNull;

// opens the script's text as the VM runs it, not the source it was generated from
public final class OpenActualScriptSourceAction extends ScriptTreeActionBase {
  public OpenActualScriptSourceAction(@NotNull SourcesTreeComponent treeComponent) {
    super(treeComponent, "Open Actual Source");
  }

  @Override
  protected void perform(@NotNull FileNode fileNode, @NotNull DataContext dataContext) {
    // Only the first script is opened even when the url was loaded several times; with no VM
    // connected and no text downloaded yet the promise is rejected and nothing opens.
    Scripts.getResolvedFile(fileNode.getFileInfo().getFirstScript(), treeComponent.getDebugProcess().getVm())
      .done(new ConsumerOnEdt<VirtualFile>(getProject()) {
        @Override
        protected void consume(@NotNull Project project, VirtualFile file) {
          // navigate(true) moves focus to the opened editor.
          new OpenFileDescriptor(project, file).navigate(true);
        }
      });
  }
}
