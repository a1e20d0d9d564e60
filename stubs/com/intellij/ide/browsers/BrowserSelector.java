// Stand-in for the IDE host platform's BrowserSelector.
package com.intellij.ide.browsers;

import com.intellij.openapi.util.Condition;
import javax.swing.*;

/** A combo box of the browsers that the condition accepts. */
public class BrowserSelector {
  private final JComboBox<WebBrowser> comboBox = new JComboBox<>();
  public BrowserSelector(Condition<WebBrowser> condition) {
    for (WebBrowser b : WebBrowserManager.getInstance().getBrowsers(condition)) comboBox.addItem(b);
  }
  public JComboBox<WebBrowser> getMainComponent() { return comboBox; }
  public WebBrowser getSelected() { return (WebBrowser)comboBox.getSelectedItem(); }
  public void setSelected(WebBrowser browser) { comboBox.setSelectedItem(browser); }
  public String getSelectedBrowserId() { WebBrowser browser = getSelected(); return browser == null ? null : browser.getId().toString(); }
  public boolean addAndSelect(WebBrowser browser) {
    if (browser == null) return false;
    for (int i = 0; i < comboBox.getItemCount(); i++) if (comboBox.getItemAt(i) == browser) { comboBox.setSelectedIndex(i); return false; }
    comboBox.addItem(browser);
    comboBox.setSelectedItem(browser);
    return true;
  }
  public int getSize() { return comboBox.getItemCount(); }
}
