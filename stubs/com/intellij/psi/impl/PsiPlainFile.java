// Stand-in for the IDE host platform's PsiPlainFile.
package com.intellij.psi.impl;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiFile;

/** A file's PSI without a parse: the whole text as one element (the stand-in has no language parsers). */
public class PsiPlainFile extends PsiElementBase implements PsiFile {
  private final Project project;
  private final VirtualFile file;
  public PsiPlainFile(Project project, VirtualFile file) { this.project = project; this.file = file; }
  @Override public Project getProject() { return project; }
  @Override public PsiFile getContainingFile() { return this; }
  @Override public VirtualFile getVirtualFile() { return file; }
  @Override public String getName() { return file.getName(); }
  @Override public String getText() { Document d = FileDocumentManager.getInstance().getDocument(file); return d == null ? "" : d.getText(); }
  @Override public PsiElement findElementAt(int offset) { return offset >= 0 && offset < getTextLength() ? this : null; }
  @Override public void accept(PsiElementVisitor visitor) { visitor.visitFile(this); }
  @Override public boolean isValid() { return file.isValid(); }
}
