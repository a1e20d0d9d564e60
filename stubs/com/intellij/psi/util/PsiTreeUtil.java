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
  /** The descendants of element (not element itself) that are of the class, in document order. */
  public static <T extends PsiElement> java.util.Collection<T> findChildrenOfType(PsiElement element, Class<T> c) {
    java.util.List<T> result = new java.util.ArrayList<>();
    if (element != null) for (PsiElement child : element.getChildren()) {
      if (c.isInstance(child)) result.add(c.cast(child));
      result.addAll(findChildrenOfType(child, c));
    }
    return result;
  }
  public static <T extends PsiElement> T getParentOfType(PsiElement element, Class<T> c, boolean strict) {
    if (element == null) return null;
    // Both lookups in this stub stop at a PsiFile without testing it, so PsiFile.class is never
    // found, where the platform returns the matching file.
    for (PsiElement e = strict ? element.getParent() : element; e != null && !(e instanceof PsiFile); e = e.getParent()) if (c.isInstance(e)) return c.cast(e);
    return null;
  }
}
