// Stand-in for the IDE host platform's WriteExternalException.
package com.intellij.openapi.util;

public class WriteExternalException extends RuntimeException {
  public WriteExternalException() { }
  public WriteExternalException(String message) { super(message); }
}
