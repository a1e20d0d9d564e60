// Stand-in for the IDE host platform's SimpleNode.
package com.intellij.ui.treeStructure;

import com.intellij.ide.projectView.PresentationData;
import com.intellij.ide.util.treeView.NodeDescriptor;
import com.intellij.openapi.project.Project;
import java.awt.event.InputEvent;

public abstract class SimpleNode extends NodeDescriptor<Object> {
  public static final SimpleNode[] NO_CHILDREN = new SimpleNode[0];
  private final PresentationData templatePresentation = new PresentationData();
  private PresentationData presentation;

  protected SimpleNode(Project project, NodeDescriptor<?> parent) { super(project, parent); }
  protected SimpleNode(SimpleNode parent) { super(parent == null ? null : parent.getProject(), parent); }
  protected SimpleNode() { super(null, null); }

  public abstract SimpleNode[] getChildren();
  protected void update(PresentationData presentation) { }
  public final PresentationData getTemplatePresentation() { return templatePresentation; }
  public final PresentationData getPresentation() {
    if (presentation == null) update();
    return presentation;
  }
  @Override public final boolean update() {
    PresentationData p = new PresentationData();
    p.addText(templatePresentation.getPresentableText(), null);
    p.setIcon(templatePresentation.getIcon(false));
    update(p);
    presentation = p;
    // Always reports a change in this stub, where the platform returns true only when the
    // presentation differs from the old one.
    return true;
  }
  @Override public Object getElement() { return this; }
  public boolean isAlwaysLeaf() { return false; }
  public boolean isAutoExpandNode() { return false; }
  public Object[] getEqualityObjects() { return new Object[]{this}; }
  public void handleDoubleClickOrEnter(SimpleTree tree, InputEvent inputEvent) { }
  @Override public String toString() { return getPresentation().getPresentableText(); }
}
