package org.chromium.sdk.internal.v8native.protocol.input;

import org.jetbrains.jsonProtocol.JsonType;
import org.jetbrains.v8.protocol.ScopeDescriptor;
import org.jetbrains.v8.protocol.SomeRef;

import java.util.List;

/**
 * A frame of the "frame" and "backtrace" responses (requested with inline refs).
 */
@JsonType
public interface FrameInfo {
  /**
   * This position in the stack becomes V8CallFrame.frameIndex.
   */
  int index();

  FunctionInfo func();

  List<ScopeDescriptor> scopes();

  /**
   * When this is null, a V8CallFrame built from this frame gets no receiver loader.
   */
  SomeRef receiver();

  /**
   * A bare {"ref": N}, so its script id is -1 and the function's one is used.
   */
  ScriptRef script();

  int line();

  int column();

  @JsonType
  interface ScriptRef {
    int getScriptId();
  }
}
