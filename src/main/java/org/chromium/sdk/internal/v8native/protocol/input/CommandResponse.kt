/*
 * Declares a JSON-mapped view of an incoming message as a command response, exposing its success
 * and running flags.
 */
package org.chromium.sdk.internal.v8native.protocol.input

import org.jetbrains.jsonProtocol.JsonSubtype
import org.jetbrains.jsonProtocol.JsonType
import org.jetbrains.v8.protocol.IncomingMessage

@JsonType
interface CommandResponse : JsonSubtype<IncomingMessage> {
  fun success(): Boolean

  fun running(): Boolean
}
