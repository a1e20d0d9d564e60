// Stand-in for the IDE host platform's WeightBasedComparator.
package com.intellij.ui.treeStructure;

import com.intellij.ide.util.treeView.NodeDescriptor;
import java.util.Comparator;

/** By weight, then by text (ignoring case when asked). */
public class WeightBasedComparator implements Comparator<NodeDescriptor<?>> {
  private final boolean compareToString;
  public WeightBasedComparator(boolean compareToString) { this.compareToString = compareToString; }
  @Override public int compare(NodeDescriptor<?> a, NodeDescriptor<?> b) {
    int c = Integer.compare(a.getWeight(), b.getWeight());
    return c != 0 || !compareToString ? c : String.valueOf(a).compareToIgnoreCase(String.valueOf(b));
  }
}
