// Stand-in for the IDE host platform's ExtensionNotApplicableException.
package com.intellij.openapi.extensions;

/** Thrown by an extension's constructor or method to say it does not apply here. */
public final class ExtensionNotApplicableException extends RuntimeException {
  public static final ExtensionNotApplicableException INSTANCE = new ExtensionNotApplicableException();
  private ExtensionNotApplicableException() { super(null, null, false, false); }
}
