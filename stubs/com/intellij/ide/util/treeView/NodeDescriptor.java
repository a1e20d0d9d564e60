// Stand-in for the IDE host platform's NodeDescriptor.
package com.intellij.ide.util.treeView;

import com.intellij.openapi.project.Project;

/**
 * Keeps no name, icon or color, unlike the platform's descriptor.
 */
public abstract class NodeDescriptor<E> {
  protected final Project myProject;
  private final NodeDescriptor<?> parentDescriptor;
  protected NodeDescriptor(Project project, NodeDescriptor<?> parentDescriptor) { myProject = project; this.parentDescriptor = parentDescriptor; }
  public final NodeDescriptor<?> getParentDescriptor() { return parentDescriptor; }
  public final Project getProject() { return myProject; }
  public abstract E getElement();
  public abstract boolean update();
  public int getWeight() { return 0; }
}
