// Stand-in for the IDE host platform's XValueChildrenList.
package com.intellij.xdebugger.frame;

import java.util.ArrayList;
import java.util.List;

public class XValueChildrenList {
  public static final XValueChildrenList EMPTY = new XValueChildrenList();
  private final List<String> names = new ArrayList<>();
  private final List<XValue> values = new ArrayList<>();
  private final List<XValueGroup> topGroups = new ArrayList<>();
  private final List<XValueGroup> bottomGroups = new ArrayList<>();

  public XValueChildrenList() { }
  /**
   * The capacity is ignored; the lists grow as entries are added.
   */
  public XValueChildrenList(int initialCapacity) { }
  public static XValueChildrenList singleton(String name, XValue value) { XValueChildrenList l = new XValueChildrenList(); l.add(name, value); return l; }
  public static XValueChildrenList singleton(XNamedValue value) { XValueChildrenList l = new XValueChildrenList(); l.add(value); return l; }
  public static XValueChildrenList bottomGroup(XValueGroup group) { XValueChildrenList l = new XValueChildrenList(); l.addBottomGroup(group); return l; }
  public static XValueChildrenList topGroups(List<? extends XValueGroup> groups) { XValueChildrenList l = new XValueChildrenList(); l.topGroups.addAll(groups); return l; }

  public void add(String name, XValue value) { names.add(name); values.add(value); }
  public void add(XNamedValue value) { add(value.getName(), value); }
  public void addTopGroup(XValueGroup group) { topGroups.add(group); }
  public void addBottomGroup(XValueGroup group) { bottomGroups.add(group); }
  public int size() { return values.size(); }
  public String getName(int i) { return names.get(i); }
  public XValue getValue(int i) { return values.get(i); }
  public List<XValueGroup> getTopGroups() { return topGroups; }
  public List<XValueGroup> getBottomGroups() { return bottomGroups; }
}
