package org.chromium.sdk.internal.v8native.protocol.input

import org.jetbrains.jsonProtocol.JsonType

@JsonType
interface FunctionInfo {
  fun name(): String?

  fun inferredName(): String?

  fun scriptId(): Int
}
