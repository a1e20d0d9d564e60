// Stand-in for the IDE host platform's LanguageConsoleImpl.
package com.intellij.execution.console;

import com.intellij.execution.impl.ConsoleViewImpl;
import com.intellij.lang.Language;
import com.intellij.lang.javascript.psi.impl.JSExpressionCodeFragmentImpl;
import com.intellij.openapi.editor.ex.EditorEx;
import com.intellij.openapi.editor.impl.DocumentImpl;
import com.intellij.openapi.editor.impl.EditorImpl;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.testFramework.LightVirtualFile;
import com.intellij.util.PairFunction;
import javax.swing.*;
import java.awt.BorderLayout;

/** A console with an input line under the output: Enter runs the input through the execute handler. */
public class LanguageConsoleImpl extends ConsoleViewImpl implements LanguageConsoleView {
  private final LightVirtualFile virtualFile;
  private final PsiFile file;
  private final EditorImpl consoleEditor;
  private final JPanel panel = new JPanel(new BorderLayout());
  private String title;
  private Language language;
  private boolean editable = true, editorEnabled = true;

  LanguageConsoleImpl(Project project, String title, Language language, PairFunction<VirtualFile, Project, PsiFile> psiFileFactory) {
    super(project, true);
    this.title = title;
    this.language = language;
    virtualFile = new LightVirtualFile(title + ".js", "");
    JSExpressionCodeFragmentImpl.markConsoleFile(virtualFile);
    file = psiFileFactory == null ? null : psiFileFactory.fun(virtualFile, project);
    consoleEditor = new EditorImpl(new DocumentImpl(""), project, virtualFile, false);
    panel.add(super.getComponent(), BorderLayout.CENTER);
    panel.add(consoleEditor.getComponent(), BorderLayout.SOUTH);
  }

  EditorImpl getInputEditor() { return consoleEditor; }

  @Override public String getTitle() { return title; }
  @Override public void setTitle(String title) { this.title = title; }
  @Override public PsiFile getFile() { return file; }
  @Override public VirtualFile getVirtualFile() { return virtualFile; }
  @Override public EditorEx getConsoleEditor() { return consoleEditor; }
  /**
   * This stub returns the input editor, while in the platform the history viewer is a separate
   * editor that shows the output.
   */
  @Override public EditorEx getHistoryViewer() { return consoleEditor; }
  @Override public Language getLanguage() { return language; }
  @Override public void setLanguage(Language language) { this.language = language; }
  @Override public void setInputText(String inputText) { virtualFile.setContent(this, inputText, false); consoleEditor.getDocument().setText(inputText); }
  @Override public boolean isEditable() { return editable; }
  @Override public void setEditable(boolean editable) { this.editable = editable; }
  @Override public boolean isConsoleEditorEnabled() { return editorEnabled; }
  @Override public void setConsoleEditorEnabled(boolean enabled) { editorEnabled = enabled; }
  /** The stand-in has one input state: disabling input while paused disables the console editor. */
  @Override public void setInputEnabledWhilePaused(boolean enabled) { editorEnabled = enabled; }
  /**
   * The prompt is ignored here, while the platform shows it before the input line.
   */
  @Override public void setPrompt(String prompt) { }
  @Override public JComponent getComponent() { return panel; }
}
