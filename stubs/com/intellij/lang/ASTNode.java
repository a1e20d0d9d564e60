// Stand-in for the IDE host platform's ASTNode.
package com.intellij.lang;

import com.intellij.psi.tree.IElementType;

public interface ASTNode {
  IElementType getElementType();
  String getText();
  int getStartOffset();
}
