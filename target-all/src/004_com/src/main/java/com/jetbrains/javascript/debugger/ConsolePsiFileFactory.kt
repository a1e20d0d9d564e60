package com.jetbrains.javascript.debugger

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFile
import com.intellij.util.PairFunction

/**
 * Creates each console PSI file bound to the execute action handler given at construction.
 */
internal class ConsolePsiFileFactory(
  private val consoleExecuteActionHandler: JavaScriptDebuggerConsoleExecuteActionHandler,
) : PairFunction<VirtualFile, Project, PsiFile> {
  override fun `fun`(file: VirtualFile, project: Project): JavaScriptConsolePsiFile {
    return JavaScriptConsolePsiFile(project, file, consoleExecuteActionHandler)
  }
}
