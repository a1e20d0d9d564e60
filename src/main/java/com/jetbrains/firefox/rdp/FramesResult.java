/*
 * Reply shape that carries the list of stack frames as Frame entries.
 */
package com.jetbrains.firefox.rdp;

import java.util.List;

public interface FramesResult {
  List<Frame> frames();
}
