// Stand-in for the IDE host platform's LookupItem.
package com.intellij.codeInsight.lookup;

import javax.swing.Icon;

/** A completion item. */
public class LookupItem<T> {
  private final T object;
  private final String lookupString;
  private Icon icon;
  private String typeText;
  public LookupItem(T object, String lookupString) { this.object = object; this.lookupString = lookupString; }
  public static LookupItem<String> fromString(String s) { return new LookupItem<>(s, s); }
  public T getObject() { return object; }
  public String getLookupString() { return lookupString; }
  public Icon getIcon() { return icon; }
  public void setIcon(Icon icon) { this.icon = icon; }
  public String getTypeText() { return typeText; }
  public void setTypeText(String typeText) { this.typeText = typeText; }
  @Override public String toString() { return lookupString; }
}
