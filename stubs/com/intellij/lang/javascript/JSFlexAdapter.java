// Stand-in for the host JavaScript plug-in's lexer.
package com.intellij.lang.javascript;

import com.intellij.psi.tree.IElementType;

/** A small JavaScript lexer: identifiers, numbers, strings, comments, white space and single-character operators. */
public class JSFlexAdapter {
  private CharSequence buffer = "";
  private int start, end;
  private IElementType type;

  /**
   * The dialect is ignored, so every dialect is lexed alike.
   */
  public JSFlexAdapter(DialectOptionHolder dialect) { }

  public void start(CharSequence buffer) { this.buffer = buffer; end = 0; advance(); }
  public IElementType getTokenType() { return type; }
  public String getTokenText() { return buffer.subSequence(start, end).toString(); }
  public int getTokenStart() { return start; }
  public int getTokenEnd() { return end; }

  /**
   * Unlike the plug-in's lexer, keywords come out as IDENTIFIER, every other character is its own
   * OPERATION token, and regular expressions are not recognized.
   */
  public void advance() {
    start = end;
    if (start >= buffer.length()) { type = null; return; }
    char c = buffer.charAt(start);
    int i = start + 1;
    if (Character.isWhitespace(c)) {
      while (i < buffer.length() && Character.isWhitespace(buffer.charAt(i))) i++;
      type = JSTokenTypes.WHITE_SPACE;
    }
    else if (Character.isJavaIdentifierStart(c)) {
      while (i < buffer.length() && Character.isJavaIdentifierPart(buffer.charAt(i))) i++;
      type = JSTokenTypes.IDENTIFIER;
    }
    else if (Character.isDigit(c)) {
      while (i < buffer.length() && (Character.isLetterOrDigit(buffer.charAt(i)) || buffer.charAt(i) == '.')) i++;
      type = JSTokenTypes.NUMERIC_LITERAL;
    }
    else if (c == '"' || c == '\'' || c == '`') {
      while (i < buffer.length() && buffer.charAt(i) != c) i += buffer.charAt(i) == '\\' ? 2 : 1;
      i = Math.min(i + 1, buffer.length());
      type = JSTokenTypes.STRING_LITERAL;
    }
    else if (c == '/' && i < buffer.length() && (buffer.charAt(i) == '/' || buffer.charAt(i) == '*')) {
      boolean line = buffer.charAt(i) == '/';
      i++;
      while (i < buffer.length() && !(line ? buffer.charAt(i) == '\n' : buffer.charAt(i - 1) == '*' && buffer.charAt(i) == '/' && i - 1 > start + 1)) i++;
      if (!line) i = Math.min(i + 1, buffer.length());
      type = JSTokenTypes.COMMENT;
    }
    else type = JSTokenTypes.OPERATION;
    end = i;
  }
}
