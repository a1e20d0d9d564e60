package com.jetbrains.javascript.debugger

import com.intellij.openapi.editor.Document
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.xdebugger.breakpoints.XLineBreakpointType
import com.intellij.xdebugger.evaluation.ExpressionInfo
import org.jetbrains.debugger.MemberFilter

/**
 * Lets a language built on JavaScript (a dialect, a template language) take part in debugging: its
 * own breakpoint type, member names, evaluation ranges and variable filtering.
 */
abstract class JavaScriptDebugAware {
  /**
   * Null means no own breakpoint type; a non-null class gets a line handler after the built-in
   * ones, in extension order.
   */
  open val breakpointTypeClass: Class<out XLineBreakpointType<*>>?
    get() = null

  // null means "not mine", so the next extension or the default rule decides
  open fun normalizeMemberName(name: String): String? = null

  /**
   * False by default, so getEvaluationInfo is not used for this file.
   */
  open fun canGetEvaluationInfo(file: PsiFile): Boolean = false

  open fun getEvaluationInfo(file: PsiFile, offset: Int, document: Document, expressionInfoFactory: ExpressionInfoFactory): ExpressionInfo? = null

  open fun createMemberFilter(nameMapper: NameMapper?, element: PsiElement, end: Int): MemberFilter? = null

  /**
   * Null by default, meaning the extension offers no element for this file.
   */
  open fun getNavigationElementForSourcemapInspector(file: PsiFile): PsiElement? = null

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<JavaScriptDebugAware> = ExtensionPointName.create("com.jetbrains.javaScriptDebugAware")
  }
}
