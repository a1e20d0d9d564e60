// Stand-in for the IDE host platform's AbstractFileTreeTable.
package com.intellij.util.ui.tree;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileFilter;
import javax.swing.*;
import javax.swing.table.AbstractTableModel;
import java.util.*;

/** The project's files (those the filter accepts) in a table with one editable value column. */
public class AbstractFileTreeTable<T> extends JTable {
  private final Project project;
  private final Map<VirtualFile, T> values = new LinkedHashMap<>();
  private final List<VirtualFile> files = new ArrayList<>();

  /**
   * Lists files as flat rows from the base directory, ignoring valueClass, showProjectNode and
   * showContentFilesOnly, unlike the platform, which shows the project as a tree.
   */
  public AbstractFileTreeTable(Project project, Class<T> valueClass, String valueTitle, VirtualFileFilter filter, boolean showProjectNode, boolean showContentFilesOnly) {
    this.project = project;
    VirtualFile base = project.getBaseDir();
    if (base != null) collect(base, filter);
    setModel(new AbstractTableModel() {
      @Override public int getRowCount() { return files.size(); }
      @Override public int getColumnCount() { return 2; }
      @Override public String getColumnName(int column) { return column == 0 ? "File/Directory" : valueTitle; }
      @Override public Object getValueAt(int row, int column) { return column == 0 ? files.get(row).getPresentableUrl() : values.get(files.get(row)); }
      @Override public boolean isCellEditable(int row, int column) { return column == 1; }
      @SuppressWarnings("unchecked") @Override public void setValueAt(Object value, int row, int column) {
        if (value == null || value.toString().isEmpty()) values.remove(files.get(row)); else values.put(files.get(row), (T)value);
      }
    });
  }
  private void collect(VirtualFile file, VirtualFileFilter filter) {
    if (!filter.accept(file)) return;
    files.add(file);
    if (file.isDirectory()) for (VirtualFile child : file.getChildren()) collect(child, filter);
  }
  public Project getProject() { return project; }
  public Map<VirtualFile, T> getValues() { return values; }
  public void reset(Map<VirtualFile, T> mappings) { values.clear(); values.putAll(mappings); ((AbstractTableModel)getModel()).fireTableDataChanged(); }
  public void select(VirtualFile file) { int i = files.indexOf(file); if (i >= 0) getSelectionModel().setSelectionInterval(i, i); }
}
