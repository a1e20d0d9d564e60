// Stand-in for the IDE host platform's TextFieldWithBrowseButton.
package com.intellij.openapi.ui;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.fileChooser.FileChooserDescriptor;
import com.intellij.openapi.project.Project;
import com.intellij.ui.TextAccessor;
import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** A text field with a "..." button that picks a path with a Swing file chooser. */
public class TextFieldWithBrowseButton extends JPanel implements TextAccessor, Disposable {
  private final JTextField textField = new JTextField();
  private final JButton button = new JButton("...");

  public TextFieldWithBrowseButton() {
    super(new BorderLayout());
    add(textField, BorderLayout.CENTER);
    add(button, BorderLayout.EAST);
  }

  public JTextField getTextField() { return textField; }
  public JButton getButton() { return button; }
  public void setEditable(boolean editable) { textField.setEditable(editable); }
  public void addBrowseFolderListener(String title, String description, Project project, FileChooserDescriptor descriptor) {
    addBrowseFolderListener(title, description, project, descriptor, TextComponentAccessor.TEXT_FIELD_WHOLE_TEXT);
  }
  public void addBrowseFolderListener(com.intellij.ui.TextBrowseFolderListener listener) { listener.install(this); }
  @Override public String getText() { return textField.getText(); }
  @Override public void setText(String text) { textField.setText(text); }
  public void addActionListener(ActionListener listener) { button.addActionListener(listener); }

  public void addBrowseFolderListener(String title, String description, Project project, FileChooserDescriptor descriptor, TextComponentAccessor<JTextField> accessor) {
    button.addActionListener(e -> {
      JFileChooser chooser = new JFileChooser(accessor.getText(textField));
      chooser.setFileSelectionMode(descriptor.isChooseFiles() ? (descriptor.isChooseFolders() ? JFileChooser.FILES_AND_DIRECTORIES : JFileChooser.FILES_ONLY) : JFileChooser.DIRECTORIES_ONLY);
      if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) accessor.setText(textField, chooser.getSelectedFile().getPath());
    });
  }

  public void addBrowseFolderListener(com.intellij.ui.MacroAwareTextBrowseFolderListener listener) {
    addBrowseFolderListener(null, null, listener.getProject(), listener.getDescriptor(), TextComponentAccessor.TEXT_FIELD_WHOLE_TEXT);
  }

  @Override public void dispose() { }
}
