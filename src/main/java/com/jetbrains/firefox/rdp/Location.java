/*
 * Position in a script, given as a url plus line and column numbers.
 */
package com.jetbrains.firefox.rdp;

public interface Location {
  String url();

  int line();

  int column();
}
