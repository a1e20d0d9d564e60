// Stand-in for the IDE host platform's ComboboxSpeedSearch.
package com.intellij.ui;

import javax.swing.JComboBox;

/** Typing selects the first item whose text starts with what was typed. */
public class ComboboxSpeedSearch {
  public ComboboxSpeedSearch(JComboBox comboBox) {
    comboBox.setKeySelectionManager((key, model) -> {
      for (int i = 0; i < model.getSize(); i++) {
        String s = getElementText(model.getElementAt(i));
        if (s != null && !s.isEmpty() && Character.toLowerCase(s.charAt(0)) == Character.toLowerCase(key)) return i;
      }
      return -1;
    });
  }
  protected String getElementText(Object element) { return String.valueOf(element); }
}
