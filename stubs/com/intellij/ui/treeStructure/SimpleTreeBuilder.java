// Stand-in for the IDE host platform's SimpleTreeBuilder.
package com.intellij.ui.treeStructure;

import com.intellij.ide.util.treeView.NodeDescriptor;
import com.intellij.openapi.Disposable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import java.util.Arrays;
import java.util.Comparator;

/** Builds the Swing tree model from the structure; rebuilt from the root on update. */
public class SimpleTreeBuilder implements Disposable {
  private final JTree tree;
  private final DefaultTreeModel model;
  private final SimpleTreeStructure structure;
  private final Comparator<? super NodeDescriptor<?>> comparator;

  public SimpleTreeBuilder(JTree tree, DefaultTreeModel model, SimpleTreeStructure structure, Comparator<? super NodeDescriptor<?>> comparator) {
    this.tree = tree; this.model = model; this.structure = structure; this.comparator = comparator;
  }
  public void initRootNode() { updateFromRoot(false); }
  public void updateFromRoot(boolean rebuild) {
    if (!SwingUtilities.isEventDispatchThread()) { SwingUtilities.invokeLater(() -> updateFromRoot(rebuild)); return; }
    Object root = structure.getRootElement();
    if (root instanceof CachingSimpleNode && rebuild) ((CachingSimpleNode)root).cleanUpCache();
    model.setRoot(build(root));
    // The whole model is replaced and every row expanded, so earlier expansion and selection are
    // lost, where the platform updates nodes in place and keeps them.
    for (int i = 0; i < tree.getRowCount(); i++) tree.expandRow(i);
  }
  private DefaultMutableTreeNode build(Object element) {
    DefaultMutableTreeNode node = new DefaultMutableTreeNode(element);
    if (element instanceof SimpleNode) ((SimpleNode)element).update();
    if (element instanceof SimpleNode && ((SimpleNode)element).isAlwaysLeaf()) return node;
    Object[] children = structure.getChildElements(element).clone();
    if (comparator != null) Arrays.sort(children, (a, b) -> comparator.compare((NodeDescriptor<?>)a, (NodeDescriptor<?>)b));
    for (Object child : children) node.add(build(child));
    return node;
  }
  @Override public void dispose() { }
}
