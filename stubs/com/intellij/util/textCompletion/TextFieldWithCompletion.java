// Stand-in for the IDE host platform's TextFieldWithCompletion.
package com.intellij.util.textCompletion;

import com.intellij.openapi.project.Project;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.AbstractAction;
import java.awt.event.ActionEvent;

/** A text field whose last word is completed from the provider on Ctrl+Space. */
public class TextFieldWithCompletion extends JTextField {
  /**
   * Ignores project, oneLineMode and both auto-popup flags, so items show only on Ctrl+Space,
   * unlike the platform field, which can pop up while typing.
   */
  public TextFieldWithCompletion(Project project, TextCompletionProvider provider, String value, boolean oneLineMode, boolean autoPopup, boolean forceAutoPopup) {
    super(value);
    getInputMap().put(KeyStroke.getKeyStroke("ctrl SPACE"), "complete");
    getActionMap().put("complete", new AbstractAction() {
      @Override public void actionPerformed(ActionEvent e) {
        String text = getText();
        int start = text.lastIndexOf(' ') + 1;
        JPopupMenu menu = new JPopupMenu();
        for (String item : provider.getItems(text.substring(start))) menu.add(item).addActionListener(l -> setText(text.substring(0, start) + item));
        menu.show(TextFieldWithCompletion.this, 0, getHeight());
      }
    });
  }
}
