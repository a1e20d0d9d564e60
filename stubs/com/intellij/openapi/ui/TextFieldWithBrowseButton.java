// Stand-in for the IDE host platform's TextFieldWithBrowseButton.
package com.intellij.openapi.ui;

import com.intellij.openapi.fileChooser.FileChooser;
import com.intellij.openapi.fileChooser.FileChooserDescriptor;
import com.intellij.openapi.project.Project;
import com.intellij.ui.TextAccessor;
import javax.swing.*;
import java.awt.BorderLayout;
import java.awt.event.ActionListener;

/** A text field with a "..." button that picks a file. */
public class TextFieldWithBrowseButton extends JPanel implements TextAccessor, com.intellij.openapi.Disposable {
  private final JTextField textField = new JTextField();
  private final JButton button = new JButton("...");

  public TextFieldWithBrowseButton() {
    super(new BorderLayout());
    add(textField, BorderLayout.CENTER);
    add(button, BorderLayout.EAST);
  }
  public JTextField getTextField() { return textField; }
  public JButton getButton() { return button; }
  @Override public String getText() { return textField.getText(); }
  @Override public void setText(String text) { textField.setText(text); }
  public void setEditable(boolean editable) { textField.setEditable(editable); }
  public void addActionListener(ActionListener listener) { button.addActionListener(listener); }
  public void addBrowseFolderListener(String title, String description, Project project, FileChooserDescriptor descriptor) {
    addBrowseFolderListener(title, description, project, descriptor, TextComponentAccessor.TEXT_FIELD_WHOLE_TEXT);
  }
  public void addBrowseFolderListener(String title, String description, Project project, FileChooserDescriptor descriptor, TextComponentAccessor<JTextField> accessor) {
    // The title and description are dropped in this stub, while the platform shows them in the
    // file chooser.
    button.addActionListener(e -> FileChooser.chooseFile(descriptor, project, this, null, file -> accessor.setText(textField, file.getPath())));
  }
  public void addBrowseFolderListener(com.intellij.ui.TextBrowseFolderListener listener) { listener.install(this); }
  @Override public void dispose() { }
}
