// Stand-in for the IDE host platform's PsiElement.
package com.intellij.psi;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.UserDataHolder;

public interface PsiElement extends UserDataHolder {
  PsiElement[] EMPTY_ARRAY = new PsiElement[0];
  Project getProject();
  PsiFile getContainingFile();
  PsiElement getParent();
  PsiElement[] getChildren();
  PsiElement getFirstChild();
  PsiElement getNextSibling();
  PsiElement getPrevSibling();
  TextRange getTextRange();
  int getTextOffset();
  int getTextLength();
  String getText();
  boolean isValid();
  PsiElement getNavigationElement();
  PsiElement getContext();
  ASTNode getNode();
  void accept(PsiElementVisitor visitor);
  void acceptChildren(PsiElementVisitor visitor);
}
