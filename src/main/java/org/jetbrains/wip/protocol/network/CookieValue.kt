package org.jetbrains.wip.protocol.network

/**
 * Name, value, domain and path are read as non-null strings; the remaining fields are primitives.
 */
interface CookieValue {
  fun name(): String

  fun value(): String

  /**
   * Cookie domain.
   */
  fun domain(): String

  /**
   * Cookie path.
   */
  fun path(): String

  /**
   * Cookie expires.
   */
  val expires: Double

  /**
   * Cookie size.
   */
  val size: Int

  /**
   * True if cookie is http-only.
   */
  val httpOnly: Boolean

  /**
   * True if cookie is secure.
   */
  val secure: Boolean

  /**
   * True in case of session cookie.
   */
  val session: Boolean
  val sameSite: CookieSameSite?
}
