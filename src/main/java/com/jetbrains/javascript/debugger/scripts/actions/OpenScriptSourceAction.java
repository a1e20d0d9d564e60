package com.jetbrains.javascript.debugger.scripts.actions;

import com.intellij.openapi.actionSystem.DataContext;
import com.jetbrains.javascript.debugger.scripts.FileNode;
import com.jetbrains.javascript.debugger.scripts.SourcesTreeComponent;
import org.jetbrains.annotations.NotNull;

// opens the file the script comes from (a project file, a mapped source, or the VM's text)
public final class OpenScriptSourceAction extends ScriptTreeActionBase {
  public OpenScriptSourceAction(@NotNull SourcesTreeComponent treeComponent) {
    super(treeComponent, "Open Source");
  }

  @Override
  protected void perform(@NotNull FileNode fileNode, @NotNull DataContext dataContext) {
    // The node itself decides which file to open, unlike the actual-source action, which always
    // resolves the script.
    fileNode.navigateToSource();
  }
}
