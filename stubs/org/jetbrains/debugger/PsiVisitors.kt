// Replacement of the script-debugger library: runs a visitor on the PSI at a source position (front end).
package org.jetbrains.debugger

import com.intellij.openapi.editor.Document
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiManager
import com.intellij.psi.PsiRecursiveElementWalkingVisitor
import com.intellij.psi.PsiWhiteSpace
import com.intellij.psi.PsiComment
import com.intellij.xdebugger.XSourcePosition

object PsiVisitors {
  /** The visitor's result for the first element at the position's line that is neither space nor comment; [defaultResult] when there is none. */
  @JvmStatic
  fun <RESULT> visit(position: XSourcePosition, project: Project, visitor: Visitor<RESULT>, defaultResult: RESULT): RESULT {
    val document = FileDocumentManager.getInstance().getDocument(position.file) ?: return defaultResult
    val psiFile = PsiManager.getInstance(project).findFile(position.file) ?: return defaultResult
    if (position.line < 0 || position.line >= document.lineCount) return defaultResult
    val offset = if (position.offset >= 0) position.offset else document.getLineStartOffset(position.line)
    var element = psiFile.findElementAt(offset)
    val lineEnd = document.getLineEndOffset(position.line)
    var at = offset
    while (element != null && (element is PsiWhiteSpace || element is PsiComment) && at < lineEnd) {
      at = element.textRange.endOffset
      element = psiFile.findElementAt(at)
    }
    return if (element == null) defaultResult else visitor.visit(element, offset, document)
  }

  abstract class Visitor<RESULT> {
    abstract fun visit(element: PsiElement, positionOffset: Int, document: Document): RESULT
  }

  abstract class FilteringPsiRecursiveElementWalkingVisitor : PsiRecursiveElementWalkingVisitor() {
    override fun visitElement(element: PsiElement) {
      if (element !is PsiWhiteSpace && element !is PsiComment) {
        super.visitElement(element)
      }
    }
  }
}
