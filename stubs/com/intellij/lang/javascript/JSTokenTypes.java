// Stand-in for the host JavaScript plug-in's token types.
package com.intellij.lang.javascript;

import com.intellij.psi.tree.IElementType;

/**
 * Only six token types; the plug-in defines many more.
 */
public interface JSTokenTypes {
  IElementType IDENTIFIER = new IElementType("IDENTIFIER");
  IElementType WHITE_SPACE = new IElementType("WHITE_SPACE");
  IElementType STRING_LITERAL = new IElementType("STRING_LITERAL");
  IElementType NUMERIC_LITERAL = new IElementType("NUMERIC_LITERAL");
  IElementType COMMENT = new IElementType("COMMENT");
  IElementType OPERATION = new IElementType("OPERATION");
}
