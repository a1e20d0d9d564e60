// Stand-in for the IDE host platform's BaseConsoleExecuteActionHandler.
package com.intellij.execution.console;

/** Runs the text typed into a language console. */
public class BaseConsoleExecuteActionHandler {
  private final boolean preserveMarkup;
  public BaseConsoleExecuteActionHandler(boolean preserveMarkup) { this.preserveMarkup = preserveMarkup; }
  public boolean isEmptyCommandExecutionAllowed() { return true; }
  protected void beforeExecution(LanguageConsoleView console) { }
  protected void execute(String text, LanguageConsoleView console) { }

  /** Called with the console's input: the text is echoed, then executed. */
  public void runExecuteAction(LanguageConsoleView console, String text) {
    if (text.isEmpty() && !isEmptyCommandExecutionAllowed()) return;
    console.print(text + "\n", com.intellij.execution.ui.ConsoleViewContentType.USER_INPUT);
    beforeExecution(console);
    execute(text, console);
  }
}
