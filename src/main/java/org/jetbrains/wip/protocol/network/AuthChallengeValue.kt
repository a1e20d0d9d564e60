/*
 * Auth challenge with an origin, a realm, a scheme and a source that may be null.
 */
package org.jetbrains.wip.protocol.network

interface AuthChallengeValue {
  val source: AuthChallengeValue.Source?
  fun origin(): String
  fun realm(): String
  fun scheme(): String

  enum class Source {
    SERVER, PROXY, NO_ENUM_CONST
  }
}
