// Stand-in for the IDE host platform's XDebugSessionListener.
package com.intellij.xdebugger;

import java.util.EventListener;

public interface XDebugSessionListener extends EventListener {
  default void sessionPaused() { }
  default void sessionResumed() { }
  default void sessionStopped() { }
  default void stackFrameChanged() { }
  default void beforeSessionResume() { }
  default void settingsChanged() { }
}
