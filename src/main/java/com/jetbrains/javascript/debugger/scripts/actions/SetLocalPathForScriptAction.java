package com.jetbrains.javascript.debugger.scripts.actions;

import com.intellij.openapi.actionSystem.DataContext;
import com.jetbrains.javascript.debugger.scripts.FileNode;
import com.jetbrains.javascript.debugger.scripts.SourcesTreeComponent;
import org.jetbrains.annotations.NotNull;

// maps the remote url of a script or folder to a local file or folder of the project
public final class SetLocalPathForScriptAction extends ScriptTreeActionBase {
  public SetLocalPathForScriptAction(@NotNull SourcesTreeComponent treeComponent) {
    super(treeComponent, "Specify Local Path...");
  }

  @Override
  protected boolean isOnlyFile() {
    return false;
  }

  @Override
  protected void perform(@NotNull FileNode fileNode, @NotNull DataContext dataContext) {
    treeComponent.getDebugProcess().getRemoteUrlMappingHelper().showSetLocalPathDialog(fileNode.getFileInfo().getUrl(), fileNode.getFileInfo().isFile());
  }
}
