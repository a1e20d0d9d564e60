/*
 * Builds the choices for a smart step into on the current line. Under a read action it finds the
 * document and PSI file of the position, walks every call expression in the file, keeps those that
 * start on that line and resolves each callee to a named declaration. Each distinct declaration
 * becomes one variant, whose popup text is its name.
 */
package com.jetbrains.javascript.debugger

import com.intellij.lang.javascript.psi.JSCallExpression
import com.intellij.lang.javascript.psi.JSReferenceExpression
import com.intellij.lang.javascript.psi.ecmal4.JSQualifiedNamedElement
import com.intellij.openapi.application.runReadAction
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiManager
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.XSourcePosition
import com.intellij.xdebugger.stepping.XSmartStepIntoHandler
import com.intellij.xdebugger.stepping.XSmartStepIntoVariant

/**
 * Offers the functions called on the current line; the process then steps until the chosen one is
 * entered.
 */
abstract class JavaScriptSmartStepIntoHandler(@JvmField protected val mySession: XDebugSession) : XSmartStepIntoHandler<JavaScriptSmartStepIntoHandler.FunctionStepIntoVariant>() {
  override fun computeSmartStepVariants(position: XSourcePosition): List<FunctionStepIntoVariant> {
    return runReadAction {
      val document = FileDocumentManager.getInstance().getDocument(position.file)
      val psiFile = PsiManager.getInstance(mySession.project).findFile(position.file)
      // An empty list results when the file has no document or PSI file, or when the line lies
      // past the document's last line, for which no line offsets exist.
      if (document == null || psiFile == null || position.line >= document.lineCount) {
        emptyList()
      }
      else {
        val lineStart = document.getLineStartOffset(position.line)
        val lineEnd = document.getLineEndOffset(position.line)
        val variants = ArrayList<FunctionStepIntoVariant>()
        for (call in PsiTreeUtil.findChildrenOfType(psiFile, JSCallExpression::class.java)) {
          val offset = call.textRange.startOffset
          // Only the call's start is tested, so a call beginning on an earlier line and running
          // onto this one is skipped.
          if (offset < lineStart || offset > lineEnd) {
            continue
          }
          // A callee that is not a plain reference (a call on a call's result, say), or that
          // resolves to nothing or to something other than a JSQualifiedNamedElement, gives no
          // variant.
          val function = (call.firstChild as? JSReferenceExpression)?.resolve() as? JSQualifiedNamedElement ?: continue
          // In f(f(x)) both calls resolve to f, so f is offered once.
          if (variants.none { it.element == function }) {
            variants.add(FunctionStepIntoVariant(function))
          }
        }
        variants
      }
    }
  }

  override fun getPopupTitle(position: XSourcePosition): String = "Step Into Function"

  class FunctionStepIntoVariant(val element: PsiElement) : XSmartStepIntoVariant() {
    override fun getText(): String = (element as? JSQualifiedNamedElement)?.name ?: element.text
  }
}
