/*
 * Pause notification: a frame that may be null, plus a required reason whose type is one of the
 * listed constants.
 */
package com.jetbrains.firefox.rdp;

import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.jsonProtocol.Optional;

public interface ThreadInterrupted {
  @Optional
  @Nullable
  Frame frame();

  Reason why();

  /**
   * Each of actors and frameFinished may be absent from the reply and then reads as null.
   */
  interface Reason {
    Type type();

    @Optional
    @Nullable
    List<String> actors();

    @Optional
    @Nullable
    CompletionValueYetAnotherPoorFirefoxRdpStructure frameFinished();

    enum Type {
      PAUSED, ALREADY_PAUSED, INTERRUPTED, ATTACHED, BREAKPOINT, RESUME_LIMIT, DEBUGGER_STATEMENT, CLIENT_EVALUATED, NO_ENUM_CONST;
    }
  }
}
