package org.chromium.sdk.internal.v8native.protocol.input

import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.v8.protocol.Handle
import org.jetbrains.v8.protocol.ObjectValueHandle

/**
 * A serialized value mirror. For a truncated string, toIndex is the length sent, otherwise -1.
 */
@JsonType
interface ValueHandle : Handle {
  fun handle(): Int

  override fun type(): String

  fun className(): String?

  fun value(): String?

  fun text(): String?

  fun length(): Int

  fun toIndex(): Int

  fun asObject(): ObjectValueHandle
}
