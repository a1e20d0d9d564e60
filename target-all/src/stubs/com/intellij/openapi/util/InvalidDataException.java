// Stand-in for the IDE host platform's InvalidDataException.
package com.intellij.openapi.util;

public class InvalidDataException extends Exception {
  public InvalidDataException() { }
  public InvalidDataException(String message) { super(message); }
}
