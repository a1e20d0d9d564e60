/*
 * Builds evaluation info for an element in its document, and is passed to
 * JavaScriptDebugAware.getEvaluationInfo.
 */
package com.jetbrains.javascript.debugger

import com.intellij.openapi.editor.Document
import com.intellij.psi.PsiElement
import com.intellij.xdebugger.evaluation.ExpressionInfo

interface ExpressionInfoFactory {
  fun create(element: PsiElement, document: Document): ExpressionInfo
}
