package com.intellij.javascript.debugger.settings;

import java.util.ArrayList;
import java.util.List;

/**
 * The alternative object view: an object whose description is only its class name is shown by
 * the values of these properties instead.
 */
public class CustomObjectPresentationState {
  private boolean enabled;
  private List<String> propertiesToShow = new ArrayList<>();

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public List<String> getPropertiesToShow() {
    // Returns the live list, not a copy.
    return propertiesToShow;
  }

  public void setPropertiesToShow(List<String> propertiesToShow) {
    // The list is copied, so later changes to the caller's list, such as the form's model items,
    // leave the settings unchanged.
    this.propertiesToShow = new ArrayList<>(propertiesToShow);
  }
}
