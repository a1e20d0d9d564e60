/*
 * Describes a protocol error as JSON: a required message plus optional details, whose type marks
 * when they can be cast to a live-edit compile error.
 */
package org.chromium.sdk.internal.v8native.protocol.input

import org.jetbrains.jsonProtocol.JsonSubtypeCasting
import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.jsonProtocol.Optional
import org.jetbrains.jsonProtocol.ProtocolName

@JsonType
interface Error {
  fun message(): String

  /**
   * Read from the wire key error_details, and the key may be absent.
   */
  @Optional
  @ProtocolName(name = "error_details")
  fun errorDetails(): ErrorDetails

  @JsonType
  interface ErrorDetails {
    fun type(): Type

    /**
     * Reads the same details object as ChangeLiveBody.CompileErrorDetails.
     */
    @JsonSubtypeCasting
    fun asChangeLiveCompileError(): ChangeLiveBody.CompileErrorDetails

    enum class Type {
      LIVEEDIT_COMPILE_ERROR
    }
  }
}
