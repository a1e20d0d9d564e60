// Stand-in for the IDE host platform's Presentation.
package com.intellij.openapi.actionSystem;

import javax.swing.Icon;

public class Presentation {
  private String text, description;
  private Icon icon;
  private boolean enabled = true, visible = true;
  public Presentation() { }
  public Presentation(String text) { this.text = text; }
  public String getText() { return text; }
  public void setText(String text) { this.text = text; }
  public String getDescription() { return description; }
  public void setDescription(String description) { this.description = description; }
  public Icon getIcon() { return icon; }
  public void setIcon(Icon icon) { this.icon = icon; }
  public boolean isEnabled() { return enabled; }
  public void setEnabled(boolean enabled) { this.enabled = enabled; }
  public boolean isVisible() { return visible; }
  public void setVisible(boolean visible) { this.visible = visible; }
  public void setEnabledAndVisible(boolean value) { enabled = value; visible = value; }
  public Presentation clone() { Presentation p = new Presentation(text); p.description = description; p.icon = icon; p.enabled = enabled; p.visible = visible; return p; }
}
