// Stand-in for the host JavaScript plug-in's JSDebuggerSupportUtils.
package com.intellij.javascript;

import com.intellij.lang.javascript.psi.JSReferenceExpression;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.xdebugger.evaluation.ExpressionInfo;

/** Expression lookup in source text: the identifier chain (a.b.c) around an offset. */
public class JSDebuggerSupportUtils {
  public static ExpressionInfo getExpressionAtOffset(Document document, PsiFile file, int offset) {
    String text = document.getText();
    if (offset < 0 || offset >= text.length() || !Character.isJavaIdentifierPart(text.charAt(offset))) return null;
    int start = offset, end = offset;
    while (start > 0 && (Character.isJavaIdentifierPart(text.charAt(start - 1)) || text.charAt(start - 1) == '.')) start--;
    while (end < text.length() && Character.isJavaIdentifierPart(text.charAt(end))) end++;
    if (!Character.isJavaIdentifierStart(text.charAt(start))) return null;
    TextRange range = new TextRange(start, end);
    return new ExpressionInfo(range, range.substring(text));
  }

  /** Without a JavaScript parser there is no reference to resolve. */
  public static PsiElement resolve(JSReferenceExpression reference) { return null; }
}
