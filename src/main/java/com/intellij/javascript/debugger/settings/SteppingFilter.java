/*
 * A mutable bean for one stepping filter rule. A new filter is enabled and has no pattern. Two
 * filters are equal when both the flag and the pattern match, with two null patterns counting as a
 * match. hashCode uses the same two fields, so filters behave consistently in sets and maps.
 */
package com.intellij.javascript.debugger.settings;

import java.util.Objects;

/**
 * Scripts whose URL matches the pattern (file name patterns separated by ';') are stepped over.
 */
public class SteppingFilter {
  private boolean enabled = true;
  private String urlPattern;

  public SteppingFilter() {
  }

  public SteppingFilter(boolean enabled, String urlPattern) {
    this.enabled = enabled;
    this.urlPattern = urlPattern;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public String getUrlPattern() {
    return urlPattern;
  }

  public void setUrlPattern(String urlPattern) {
    this.urlPattern = urlPattern;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof SteppingFilter && enabled == ((SteppingFilter)o).enabled && Objects.equals(urlPattern, ((SteppingFilter)o).urlPattern);
  }

  @Override
  public int hashCode() {
    return Objects.hash(enabled, urlPattern);
  }
}
