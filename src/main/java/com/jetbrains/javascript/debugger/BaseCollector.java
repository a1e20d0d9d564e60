/*
 * Base recursive JavaScript PSI visitor for collectors. Each override here is empty and does not
 * call super, so whitespace, comments, outer-language elements, function expressions and
 * declarations, classes and TypeScript enums are neither handled nor descended into. Subclasses
 * add visits for the elements they collect.
 */
package com.jetbrains.javascript.debugger;

import com.intellij.lang.javascript.psi.JSFunction;
import com.intellij.lang.javascript.psi.JSFunctionExpression;
import com.intellij.lang.javascript.psi.JSRecursiveElementVisitor;
import com.intellij.lang.javascript.psi.ecma6.TypeScriptEnum;
import com.intellij.lang.javascript.psi.ecmal4.JSClass;
import com.intellij.psi.PsiComment;
import com.intellij.psi.PsiWhiteSpace;
import com.intellij.psi.templateLanguages.OuterLanguageElement;

public abstract class BaseCollector extends JSRecursiveElementVisitor {
  @Override
  public void visitWhiteSpace(PsiWhiteSpace whiteSpace) {
  }

  @Override
  public void visitComment(PsiComment comment) {
  }

  @Override
  public void visitOuterLanguageElement(OuterLanguageElement childOuterLanguageElement) {
  }

  @Override
  public void visitJSFunctionExpression(JSFunctionExpression node) {
  }

  @Override
  public void visitJSFunctionDeclaration(JSFunction node) {
  }

  @Override
  public void visitJSClass(JSClass clazz) {
  }

  @Override
  public void visitTypeScriptEnum(TypeScriptEnum clazz) {
  }
}
