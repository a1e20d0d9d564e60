// Stand-in for the IDE host platform's PsiTreeUtil.
package com.intellij.psi.util;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public class PsiTreeUtil {
  @SafeVarargs
  public static <T extends PsiElement> T getParentOfType(PsiElement element, Class<? extends T>... classes) {
    if (element == null) return null;
    for (PsiElement e = element.getParent(); e != null && !(e instanceof PsiFile); e = e.getParent()) {
      for (Class<? extends T> c : classes) if (c.isInstance(e)) return c.cast(e);
    }
    return null;
  }
  public static <T extends PsiElement> T getParentOfType(PsiElement element, Class<T> c, boolean strict) {
    if (element == null) return null;
    for (PsiElement e = strict ? element.getParent() : element; e != null && !(e instanceof PsiFile); e = e.getParent()) if (c.isInstance(e)) return c.cast(e);
    return null;
  }
}
