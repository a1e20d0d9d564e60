/*
 * A tree node for the debugger's scripts view, backed by a FileInfo that is either a file or a
 * directory. update renders the name and, for files, the URLs of their scripts. buildChildren
 * wraps child FileInfos in new FileNodes and folds chains of single-child directories into one
 * node. Double-click or Enter on a file calls navigateToSource, which resolves the URL to an
 * editor location through the debug process's finder, a remote file, or source content embedded in
 * a source map.
 */
package com.jetbrains.javascript.debugger.scripts;

import com.intellij.ide.projectView.PresentationData;
import com.intellij.ide.util.treeView.NodeDescriptor;
import com.intellij.openapi.fileEditor.OpenFileDescriptor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.pom.Navigatable;
import com.intellij.ui.SimpleTextAttributes;
import com.intellij.ui.treeStructure.CachingSimpleNode;
import com.intellij.ui.treeStructure.SimpleNode;
import com.intellij.ui.treeStructure.SimpleTree;
import com.intellij.util.Url;
import com.jetbrains.javascript.debugger.JavaScriptDebugProcess;

import java.awt.event.InputEvent;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.debugger.Script;
import org.jetbrains.debugger.connection.VmConnection;
import org.jetbrains.debugger.sourcemap.SourceMap;

public class FileNode extends CachingSimpleNode {
  private final String name;
  protected final FileInfo fileInfo;
  protected final JavaScriptDebugProcess<? extends VmConnection> debugProcess;

  public FileNode(String name, @NotNull FileInfo fileInfo, JavaScriptDebugProcess<? extends VmConnection> debugProcess, @Nullable NodeDescriptor parent) {
    super(debugProcess.getSession().getProject(), parent);

    this.name = name;
    this.fileInfo = fileInfo;

    this.debugProcess = debugProcess;
  }

  @Override
  protected void update(PresentationData presentation) {
    presentation.addText(name, SimpleTextAttributes.REGULAR_ATTRIBUTES);

    // For a file, the first script is read without a size check, so a file FileInfo is expected to
    // carry at least one script.
    if (fileInfo.isFile()) {
      List<Script> scripts = fileInfo.getScripts();
      if (scripts.size() > 1 || scripts.get(0).getUrl() != fileInfo.getUrl()) {
        presentation.addText(" (", SimpleTextAttributes.GRAY_ATTRIBUTES);
        for (Script script : scripts) {
          presentation.addText(StringUtil.trimMiddle(script.getUrl().toDecodedForm(), 60), SimpleTextAttributes.GRAY_ATTRIBUTES);
          presentation.addText(script == scripts.get(scripts.size() - 1) ? ")" : ", ", SimpleTextAttributes.GRAY_ATTRIBUTES);
        }
      }
    }

    presentation.setIcon(fileInfo.getIcon());
  }

  @Override
  public boolean isAlwaysLeaf() {
    return fileInfo.isFile();
  }

  @Override
  public int getWeight() {
    return fileInfo.getWeight();
  }

  @NotNull
  @Override
  public Object[] getEqualityObjects() {
    // Nodes count as equal when their FileInfos have the same URL, whatever the displayed name.
    return new Object[]{fileInfo.getUrl()};
  }

  @NotNull
  public FileInfo getFileInfo() {
    return fileInfo;
  }

  @Override
  protected SimpleNode[] buildChildren() {
    List<FileInfo> children = fileInfo.getChildren();
    if (children.isEmpty()) {
      return NO_CHILDREN;
    }

    SimpleNode[] result = new SimpleNode[children.size()];
    int i = 0;
    StringBuilder nameBuilder = new StringBuilder();
    for (FileInfo child : children) {
      nameBuilder.append(child.getName());
      FileInfo next;
      // Folds directory chains: if child "a" has one child "b" that is a directory, and "b" has
      // one child "c.js" that is a file, the node is named "a/b", is backed by "b", and "c.js"
      // becomes its child.
      while ((next = child.getSingleChild()) != null && !next.isFile()) {
        nameBuilder.append('/').append(next.getName());
        child = next;
      }
      result[i++] = new FileNode(nameBuilder.toString(), child, debugProcess, this);
      // The builder is reused, so it is cleared before the next child's name.
      nameBuilder.setLength(0);
    }
    return result;
  }

  @Override
  public void handleDoubleClickOrEnter(SimpleTree tree, InputEvent inputEvent) {
    if (fileInfo.isFile()) {
      navigateToSource();
    }
  }

  /**
   * Tries, in order, the finder's navigatable for the reference URL, then a remote file for the
   * script, then a file built from source-map content; if all fail, nothing happens.
   */
  public void navigateToSource() {
    Script script = fileInfo.getFirstScript();
    Url refUrl = fileInfo.getUrl();
    Project project = debugProcess.getSession().getProject();
    Navigatable navigatable = debugProcess.getFinder().findNavigatable(refUrl, project);
    if (navigatable == null) {
      VirtualFile file = Scripts.findRemoteFile(script, refUrl);
      // The source-map fallback applies only when the reference URL is not the script's own URL
      // object, i.e. the entry is a mapped source rather than the script.
      if (file == null && refUrl != script.getUrl()) {
        SourceMap sourceMap = script.getSourceMap();
        if (sourceMap != null) {
          int index = sourceMap.getSourceResolver().getSourceIndex(refUrl);
          String content = sourceMap.getSourceResolver().getSourceContent(index);
          // A null content means the map does not embed this source, so no file is created.
          if (content != null) {
            file = Scripts.createFile(refUrl, script, content, index);
          }
        }
      }
      if (file != null) {
        navigatable = new OpenFileDescriptor(project, file);
      }
    }
    // File descriptors open in the editor with focus, and any other navigatable uses its own
    // navigate.
    if (navigatable instanceof OpenFileDescriptor) {
      //noinspection ConstantConditions
      ((OpenFileDescriptor)navigatable).navigateInEditor(project, true);
    }
    else if (navigatable != null) {
      navigatable.navigate(true);
    }
  }
}
