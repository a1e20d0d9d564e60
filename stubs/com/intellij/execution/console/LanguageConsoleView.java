// Stand-in for the IDE host platform's LanguageConsoleView.
package com.intellij.execution.console;

import com.intellij.execution.ui.ConsoleView;
import com.intellij.lang.Language;
import com.intellij.openapi.editor.ex.EditorEx;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;
import com.intellij.openapi.vfs.VirtualFile;

public interface LanguageConsoleView extends ConsoleView {
  Project getProject();
  String getTitle();
  void setTitle(String title);
  PsiFile getFile();
  VirtualFile getVirtualFile();
  EditorEx getConsoleEditor();
  EditorEx getHistoryViewer();
  Language getLanguage();
  void setLanguage(Language language);
  void setInputText(String inputText);
  boolean isEditable();
  void setEditable(boolean editable);
  boolean isConsoleEditorEnabled();
  void setConsoleEditorEnabled(boolean enabled);
  void setInputEnabledWhilePaused(boolean enabled);
  void setPrompt(String prompt);
}
