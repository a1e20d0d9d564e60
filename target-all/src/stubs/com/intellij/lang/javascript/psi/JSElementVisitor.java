// Stand-in for the host JavaScript plug-in's PSI visitor.
package com.intellij.lang.javascript.psi;

import com.intellij.lang.javascript.psi.ecma6.TypeScriptEnum;
import com.intellij.lang.javascript.psi.ecmal4.JSClass;
import com.intellij.psi.PsiElementVisitor;

public abstract class JSElementVisitor extends PsiElementVisitor {
  public void visitJSElement(JSElement node) { visitElement(node); }
  public void visitJSFunctionDeclaration(JSFunction node) { visitJSElement(node); }
  public void visitJSFunctionExpression(JSFunctionExpression node) { visitJSElement(node); }
  public void visitJSClass(JSClass clazz) { visitJSElement(clazz); }
  public void visitTypeScriptEnum(TypeScriptEnum node) { visitJSElement(node); }
  public void visitJSVariable(JSVariable node) { visitJSElement(node); }
  public void visitJSParameter(JSParameter node) { visitJSVariable(node); }
  public void visitJSReferenceExpression(JSReferenceExpression node) { visitJSElement(node); }
  public void visitJSCallExpression(JSCallExpression node) { visitJSElement(node); }
}
