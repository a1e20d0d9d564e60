// Stand-in for the IDE host platform's PsiElementBase.
package com.intellij.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.psi.*;

/** A PSI element with no children of its own: what the stand-in has where a language parser would build a tree. */
public abstract class PsiElementBase extends UserDataHolderBase implements PsiElement {
  @Override public PsiElement getParent() { return null; }
  @Override public PsiElement[] getChildren() { return EMPTY_ARRAY; }
  @Override public PsiElement getFirstChild() { return null; }
  @Override public PsiElement getNextSibling() { return null; }
  @Override public PsiElement getPrevSibling() { return null; }
  @Override public PsiFile getContainingFile() { PsiElement p = getParent(); return p == null ? null : p.getContainingFile(); }
  @Override public Project getProject() { return getContainingFile().getProject(); }
  @Override public TextRange getTextRange() { return new TextRange(0, getTextLength()); }
  @Override public int getTextOffset() { return getTextRange().getStartOffset(); }
  @Override public int getTextLength() { return getText().length(); }
  @Override public boolean isValid() { return true; }
  @Override public PsiElement getNavigationElement() { return this; }
  @Override public PsiElement getContext() { return getParent(); }
  @Override public ASTNode getNode() { return null; }
  @Override public void accept(PsiElementVisitor visitor) { visitor.visitElement(this); }
  @Override public void acceptChildren(PsiElementVisitor visitor) { for (PsiElement c : getChildren()) c.accept(visitor); }
}
