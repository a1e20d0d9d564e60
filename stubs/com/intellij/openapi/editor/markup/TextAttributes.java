// Stand-in for the IDE host platform's TextAttributes.
package com.intellij.openapi.editor.markup;

import java.awt.Color;
import java.awt.Font;

public class TextAttributes {
  private Color foreground, background, effectColor;
  private EffectType effectType;
  private int fontType;
  public TextAttributes() { }
  public TextAttributes(Color foreground, Color background, Color effectColor, EffectType effectType, int fontType) {
    this.foreground = foreground; this.background = background; this.effectColor = effectColor; this.effectType = effectType; this.fontType = fontType;
  }
  public Color getForegroundColor() { return foreground; }
  public Color getBackgroundColor() { return background; }
  public Color getEffectColor() { return effectColor; }
  public EffectType getEffectType() { return effectType; }
  public int getFontType() { return fontType; }
  public void setForegroundColor(Color c) { foreground = c; }
  public void setBackgroundColor(Color c) { background = c; }
  public void setEffectColor(Color c) { effectColor = c; }
  public void setEffectType(EffectType t) { effectType = t; }
  public void setFontType(int t) { fontType = t; }
  public boolean isBold() { return (fontType & Font.BOLD) != 0; }
}
