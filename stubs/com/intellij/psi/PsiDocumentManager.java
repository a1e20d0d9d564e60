// Stand-in for the IDE host platform's PsiDocumentManager.
package com.intellij.psi;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public class PsiDocumentManager {
  private final Project project;
  public PsiDocumentManager(Project project) { this.project = project; }
  public static PsiDocumentManager getInstance(Project project) { return project.getService(PsiDocumentManager.class); }
  public PsiFile getPsiFile(Document document) {
    VirtualFile file = FileDocumentManager.getInstance().getFile(document);
    return file == null ? null : PsiManager.getInstance(project).findFile(file);
  }
  public Document getDocument(PsiFile file) { return file.getVirtualFile() == null ? null : FileDocumentManager.getInstance().getDocument(file.getVirtualFile()); }
  /**
   * Empty: nothing is committed, unlike the platform, which brings PSI up to date with document
   * edits.
   */
  public void commitAllDocuments() { }
  public void commitDocument(Document document) { }
}
