// Stand-in for the IDE host platform's PsiUtilBase.
package com.intellij.psi.util;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public class PsiUtilBase {
  public static VirtualFile asVirtualFile(PsiElement element) {
    PsiFile file = element instanceof PsiFile ? (PsiFile)element : element == null ? null : element.getContainingFile();
    return file == null ? null : file.getVirtualFile();
  }
}
