package com.jetbrains.browserConnection;

// the browser kinds a companion extension exists for
public enum BrowserQualifier {
  CHROME, FIREFOX
}
