/*
 * Reply that gives the threadActor string for an attached tab.
 */
package com.jetbrains.firefox.rdp;

public interface TabAttached {
  String threadActor();
}
