/*
 * Tree action that opens the source map visualizer for the first script of the selected node. It
 * is applicable only when that script has a source map. When used, it fetches the generated file
 * through the debugger view support, then shows the map against it, with each source of the map
 * looked up through the debug process.
 */
package com.jetbrains.javascript.debugger.scripts.actions;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.jetbrains.javascript.debugger.JavaScriptDebugProcess;
import com.jetbrains.javascript.debugger.scripts.ConsumerOnEdt;
import com.jetbrains.javascript.debugger.scripts.FileInfo;
import com.jetbrains.javascript.debugger.scripts.FileNode;
import com.jetbrains.javascript.debugger.scripts.SourcesTreeComponent;
import com.jetbrains.javascript.debugger.sourcemap.visualizer.actions.VisualizeSourceMapAction;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.debugger.Script;
import org.jetbrains.debugger.sourcemap.SourceMap;

// shows the source map of the selected script, its sources looked up as the debugger does
public final class VisualizeScriptSourcemap extends ScriptTreeActionBase {
  public VisualizeScriptSourcemap(@NotNull SourcesTreeComponent treeComponent) {
    super(treeComponent, "Show Source Map");
  }

  @Override
  protected boolean isApplicable(@NotNull FileInfo fileInfo) {
    // Like perform, this looks only at the first script of the node.
    return fileInfo.getFirstScript().getSourceMap() != null;
  }

  @Override
  protected void perform(@NotNull FileNode fileNode, @NotNull DataContext dataContext) {
    final FileInfo fileInfo = fileNode.getFileInfo();
    final Script script = fileInfo.getFirstScript();
    final SourceMap sourceMap = script.getSourceMap();
    final JavaScriptDebugProcess<?> debugProcess = treeComponent.getDebugProcess();
    // perform checks the map again instead of relying on isApplicable having run, and does nothing
    // without one.
    if (sourceMap == null) {
      return;
    }

    debugProcess.getDebuggerViewSupport().getFileByUrlOrVmSource(script, true).done(new ConsumerOnEdt<VirtualFile>(getProject()) {
      @Override
      protected void consume(@NotNull Project project, VirtualFile generatedFile) {
        // When the node's url is the script's own url nothing is preselected; for a node at app.ts
        // whose script is app.js, app.ts is selected in the inspector. Sources are found with
        // findFileOrAny.
        VisualizeSourceMapAction.Companion.show(project, sourceMap, generatedFile, fileInfo.getUrl().equals(script.getUrl()) ? null : fileInfo.getUrl(),
                                                source -> debugProcess.findFileOrAny(source));
      }
    });
  }
}
