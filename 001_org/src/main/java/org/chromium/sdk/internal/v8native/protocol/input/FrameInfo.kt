package org.chromium.sdk.internal.v8native.protocol.input

import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.v8.protocol.ScopeDescriptor
import org.jetbrains.v8.protocol.SomeRef

/**
 * A frame of the "frame" and "backtrace" responses (requested with inline refs).
 */
@JsonType
interface FrameInfo {
  fun index(): Int

  fun func(): FunctionInfo

  fun scopes(): List<ScopeDescriptor>

  fun receiver(): SomeRef?

  /**
   * A bare {"ref": N}: its scriptId is -1, the function's scriptId is used instead.
   */
  fun script(): ScriptRef?

  fun line(): Int

  fun column(): Int

  @JsonType
  interface ScriptRef {
    fun getScriptId(): Int
  }
}
