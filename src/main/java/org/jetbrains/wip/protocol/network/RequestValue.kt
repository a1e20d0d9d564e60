/*
 * Outgoing request details: url, method, headers, priority, referrer policy, and post data and
 * mixed content type that may be null.
 */
package org.jetbrains.wip.protocol.network

interface RequestValue {
  fun url(): String
  fun initialPriority(): ResourcePriority
  /**
   * Post data may be null.
   */
  val postData: String?
  fun referrerPolicy(): RequestValue.ReferrerPolicy
  fun headers(): Map<String, String>
  val mixedContentType: String?
  val isLinkPreload: Boolean
  fun method(): String

  enum class ReferrerPolicy {
    /**
     * Referrer policies, plus NO_ENUM_CONST.
     */
    UNSAFE_URL, NO_REFERRER_WHEN_DOWNGRADE, NO_REFERRER, ORIGIN, ORIGIN_WHEN_CROSS_ORIGIN, SAME_ORIGIN, STRICT_ORIGIN, STRICT_ORIGIN_WHEN_CROSS_ORIGIN, NO_ENUM_CONST
  }
}
