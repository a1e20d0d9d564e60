// Stand-in for the IDE host platform's SortedListModel.
package com.intellij.ui;

import javax.swing.AbstractListModel;
import java.util.*;

public class SortedListModel<T> extends AbstractListModel<T> {
  private final List<T> items = new ArrayList<>();
  private final Comparator<? super T> comparator;
  public SortedListModel(Comparator<? super T> comparator) { this.comparator = comparator; }
  public int add(T item) {
    int i = Collections.binarySearch(items, item, comparator);
    if (i < 0) i = -i - 1;
    items.add(i, item);
    fireIntervalAdded(this, i, i);
    return i;
  }
  public void addAll(Collection<? extends T> c) { for (T t : c) add(t); }
  public void setAll(Collection<? extends T> c) { clear(); addAll(c); }
  public void remove(int index) { items.remove(index); fireIntervalRemoved(this, index, index); }
  public void clear() { int n = items.size(); items.clear(); if (n > 0) fireIntervalRemoved(this, 0, n - 1); }
  public List<T> getItems() { return Collections.unmodifiableList(items); }
  @Override public int getSize() { return items.size(); }
  @Override public T getElementAt(int index) { return items.get(index); }
}
