// Stand-in for the IDE host platform's RadioButtonEnumModel.
package com.intellij.util.ui;

import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;

/** Ties the buttons of a group, in order, to the constants of an enum. */
public class RadioButtonEnumModel<E extends Enum<E>> {
  private final List<AbstractButton> buttons;
  private final E[] constants;

  private RadioButtonEnumModel(Class<E> enumClass, ButtonGroup group) {
    constants = enumClass.getEnumConstants();
    buttons = Collections.list(group.getElements());
  }

  public static <E extends Enum<E>> RadioButtonEnumModel<E> bindEnum(Class<E> enumClass, ButtonGroup group) { return new RadioButtonEnumModel<>(enumClass, group); }

  public E getSelected() {
    for (int i = 0; i < buttons.size(); i++) if (buttons.get(i).isSelected()) return constants[i];
    return null;
  }
  public void setSelected(E value) { buttons.get(value.ordinal()).setSelected(true); }
  public void addActionListener(ActionListener listener) { for (AbstractButton button : buttons) button.addActionListener(listener); }
}
