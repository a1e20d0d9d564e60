// Stand-in for the IDE host platform's DefaultLanguageHighlighterColors.
package com.intellij.openapi.editor;

import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.editor.markup.TextAttributes;
import java.awt.Color;

public interface DefaultLanguageHighlighterColors {
  TextAttributesKey KEYWORD = TextAttributesKey.createTextAttributesKey("DEFAULT_KEYWORD", new TextAttributes(new Color(0x000080), null, null, null, java.awt.Font.BOLD));
  TextAttributesKey STRING = TextAttributesKey.createTextAttributesKey("DEFAULT_STRING", new TextAttributes(new Color(0x008000), null, null, null, java.awt.Font.BOLD));
  TextAttributesKey NUMBER = TextAttributesKey.createTextAttributesKey("DEFAULT_NUMBER", new TextAttributes(new Color(0x0000FF), null, null, null, 0));
  TextAttributesKey IDENTIFIER = TextAttributesKey.createTextAttributesKey("DEFAULT_IDENTIFIER");
}
