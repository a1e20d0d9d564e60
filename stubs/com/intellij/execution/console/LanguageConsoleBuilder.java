// Stand-in for the IDE host platform's LanguageConsoleBuilder.
package com.intellij.execution.console;

import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Condition;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.util.PairFunction;
import javax.swing.KeyStroke;
import java.awt.event.KeyEvent;

public class LanguageConsoleBuilder {
  private Condition<LanguageConsoleView> executionEnabled = c -> true;
  private BaseConsoleExecuteActionHandler executeActionHandler;
  private GutterContentProvider gutterContentProvider;
  private PairFunction<VirtualFile, Project, PsiFile> psiFileFactory;

  public LanguageConsoleBuilder executionEnabled(Condition<LanguageConsoleView> condition) { executionEnabled = condition; return this; }
  /**
   * The historyType argument is ignored here, while the platform keys the console's input history
   * by it.
   */
  public LanguageConsoleBuilder initActions(BaseConsoleExecuteActionHandler handler, String historyType) { executeActionHandler = handler; return this; }
  /**
   * The provider is kept, but build never applies it, unlike the platform, which draws the console
   * gutter with it.
   */
  public LanguageConsoleBuilder gutterContentProvider(GutterContentProvider provider) { gutterContentProvider = provider; return this; }
  public LanguageConsoleBuilder psiFileFactory(PairFunction<VirtualFile, Project, PsiFile> factory) { psiFileFactory = factory; return this; }
  public LanguageConsoleBuilder processInputStateKey(String key) { return this; }

  public LanguageConsoleView build(Project project, Language language) {
    LanguageConsoleImpl console = new LanguageConsoleImpl(project, language.getDisplayName() + " Console", language, psiFileFactory);
    if (executeActionHandler != null) {
      javax.swing.JComponent input = console.getInputEditor().getContentComponent();
      input.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "console.execute");
      input.getActionMap().put("console.execute", new javax.swing.AbstractAction() {
        @Override public void actionPerformed(java.awt.event.ActionEvent e) {
          if (!executionEnabled.value(console)) return;
          String text = console.getInputEditor().getDocument().getText();
          console.setInputText("");
          executeActionHandler.runExecuteAction(console, text);
        }
      });
    }
    return console;
  }
}
