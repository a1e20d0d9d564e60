// Stand-in for the IDE host platform's TableModelEditor.
package com.intellij.util.ui.table;

import com.intellij.util.Function;
import com.intellij.util.ui.ColumnInfo;
import javax.swing.*;
import javax.swing.table.AbstractTableModel;
import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

/** A table of items with Add/Remove; apply gives the edited items. */
public class TableModelEditor<T> {
  private final ColumnInfo[] columns;
  private final DialogItemEditor<T> itemEditor;
  private final List<T> items = new ArrayList<>();
  private List<T> original = new ArrayList<>();
  private final JTable table;
  private final Model model = new Model();

  /**
   * emptyText is ignored here, unlike the platform, which shows it in the empty table.
   */
  public TableModelEditor(ColumnInfo[] columns, DialogItemEditor<T> itemEditor, String emptyText) {
    this.columns = columns;
    this.itemEditor = itemEditor;
    table = new JTable(model);
  }

  public JComponent createComponent() {
    JPanel panel = new JPanel(new BorderLayout());
    JToolBar bar = new JToolBar();
    bar.setFloatable(false);
    JButton add = new JButton("+"), remove = new JButton("-");
    // Always calls edit and adds the item at once, unlike the platform, which opens the dialog
    // only when isUseDialogToAdd is true.
    add.addActionListener(e -> {
      try {
        T item = itemEditor.getItemClass().getDeclaredConstructor().newInstance();
        itemEditor.edit(item, t -> t, true);
        items.add(item);
        model.fireTableDataChanged();
      }
      catch (ReflectiveOperationException ex) { throw new IllegalStateException(ex); }
    });
    remove.addActionListener(e -> { int i = table.getSelectedRow(); if (i >= 0) { items.remove(i); model.fireTableDataChanged(); } });
    bar.add(add);
    bar.add(remove);
    panel.add(bar, BorderLayout.NORTH);
    panel.add(new JScrollPane(table), BorderLayout.CENTER);
    return panel;
  }
  public void enabled(boolean value) { table.setEnabled(value); }
  public void reset(List<T> items) {
    original = items;
    this.items.clear();
    for (T t : items) this.items.add(itemEditor.clone(t, false));
    model.fireTableDataChanged();
  }
  public boolean isModified() {
    if (items.size() != original.size()) return true;
    for (int i = 0; i < items.size(); i++) {
      for (ColumnInfo c : columns) {
        @SuppressWarnings("unchecked") Object a = c.valueOf(items.get(i)), b = c.valueOf(original.get(i));
        if (a == null ? b != null : !a.equals(b)) return true;
      }
    }
    return false;
  }
  /**
   * Never calls applyEdited, unlike the platform, which calls it for edited items.
   */
  public List<T> apply() { original = new ArrayList<>(items); return new ArrayList<>(items); }
  public JTable getTable() { return table; }

  private final class Model extends AbstractTableModel {
    @Override public int getRowCount() { return items.size(); }
    @Override public int getColumnCount() { return columns.length; }
    @Override public String getColumnName(int column) { return columns[column].getName(); }
    @Override public Class<?> getColumnClass(int column) { return columns[column].getColumnClass(); }
    @SuppressWarnings("unchecked") @Override public Object getValueAt(int row, int column) { return columns[column].valueOf(items.get(row)); }
    @SuppressWarnings("unchecked") @Override public boolean isCellEditable(int row, int column) { return columns[column].isCellEditable(items.get(row)); }
    @SuppressWarnings("unchecked") @Override public void setValueAt(Object value, int row, int column) { columns[column].setValue(items.get(row), value); }
  }

  public abstract static class EditableColumnInfo<Item, Aspect> extends ColumnInfo<Item, Aspect> {
    public EditableColumnInfo() { super(""); }
    public EditableColumnInfo(String name) { super(name); }
    @Override public boolean isCellEditable(Item item) { return true; }
  }

  public interface DialogItemEditor<T> {
    Class<T> getItemClass();
    T clone(T item, boolean forInPlaceEditing);
    void edit(T item, Function<T, T> mutator, boolean isAdd);
    void applyEdited(T oldItem, T newItem);
    default boolean isUseDialogToAdd() { return false; }
  }
}
