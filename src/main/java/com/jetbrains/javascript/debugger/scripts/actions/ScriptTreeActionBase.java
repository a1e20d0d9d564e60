/*
 * Base for actions on the selected node of a sources tree: update enables the action only when a
 * node is selected and passes the file-only and isApplicable checks, and by default hides it
 * whenever it is disabled. actionPerformed hands the selected node and the event's data context to
 * the subclass's perform. Subclasses change these checks by overriding isOnlyFile, isApplicable
 * and invisibleIfDisabled.
 */
package com.jetbrains.javascript.debugger.scripts.actions;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.project.Project;
import com.jetbrains.javascript.debugger.scripts.FileInfo;
import com.jetbrains.javascript.debugger.scripts.FileNode;
import com.jetbrains.javascript.debugger.scripts.SourcesTreeComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

abstract class ScriptTreeActionBase extends AnAction {
  protected final SourcesTreeComponent treeComponent;

  protected ScriptTreeActionBase(@NotNull SourcesTreeComponent treeComponent, @Nullable String text) {
    super(text);

    this.treeComponent = treeComponent;
  }

  protected boolean isOnlyFile() {
    return true;
  }

  @Override
  public final void update(AnActionEvent event) {
    FileNode fileNode = treeComponent.getSelectedNode();
    // With the defaults, a selected node whose FileInfo is not a file disables the action;
    // overriding isOnlyFile to return false lets any selected node go on to isApplicable.
    boolean enabled = fileNode != null && (!isOnlyFile() || fileNode.getFileInfo().isFile()) && isApplicable(fileNode.getFileInfo());
    event.getPresentation().setEnabled(enabled);
    if (invisibleIfDisabled()) {
      event.getPresentation().setVisible(enabled);
    }
  }

  protected boolean isApplicable(@NotNull FileInfo fileInfo) {
    return true;
  }

  protected boolean invisibleIfDisabled() {
    return true;
  }

  @Override
  public void actionPerformed(AnActionEvent event) {
    // The selection is read again here rather than taken from update, so a null selection at this
    // point just does nothing.
    FileNode fileNode = treeComponent.getSelectedNode();
    if (fileNode != null) {
      perform(fileNode, event.getDataContext());
    }
  }

  protected abstract void perform(@NotNull FileNode fileNode, @NotNull DataContext dataContext);

  @NotNull
  protected final Project getProject() {
    return treeComponent.getDebugProcess().getSession().getProject();
  }
}
