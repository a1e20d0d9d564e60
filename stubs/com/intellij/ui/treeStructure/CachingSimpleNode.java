// Stand-in for the IDE host platform's CachingSimpleNode.
package com.intellij.ui.treeStructure;

import com.intellij.ide.util.treeView.NodeDescriptor;
import com.intellij.openapi.project.Project;

public abstract class CachingSimpleNode extends SimpleNode {
  private SimpleNode[] children;
  protected CachingSimpleNode(Project project, NodeDescriptor<?> parent) { super(project, parent); }
  protected CachingSimpleNode(SimpleNode parent) { super(parent); }
  protected abstract SimpleNode[] buildChildren();
  @Override public final SimpleNode[] getChildren() {
    if (children == null) children = buildChildren();
    return children;
  }
  public void cleanUpCache() { children = null; }
}
