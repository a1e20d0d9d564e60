package org.jetbrains.wip.protocol.page

import org.jetbrains.jsonProtocol.JsonType

@JsonType
interface CookieValue {

  /**
   * Read-only view of one cookie as reported by the page; fields map to JSON keys.
   */
  fun name(): String

  fun value(): String

  /** Cookie domain. */
  fun domain(): String

  /** Cookie path. */
  fun path(): String

  /** Cookie expiration date. */
  fun expires(): Double

  /** Cookie size. */
  fun size(): Int

  /** True if cookie is http-only. */
  fun httpOnly(): Boolean

  /** True if cookie is secure. */
  fun secure(): Boolean

  /** True in case of session cookie. */
  fun session(): Boolean
}
