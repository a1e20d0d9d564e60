package org.chromium.sdk.internal.v8native.protocol.input

import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.v8.protocol.LiveEditResult

@JsonType
interface ChangeLiveBody {
  fun result(): LiveEditResult

  fun stepin_recommended(): Boolean

  val resultDescription: LiveEditResult
    get() = result()

  @JsonType
  interface CompileErrorDetails
}
