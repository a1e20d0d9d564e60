/*
 * HTTP response details: status, headers, MIME type, security state, connection, cache flags and
 * optional timing and security data.
 */
package org.jetbrains.wip.protocol.network

interface ResponseValue {
  fun headers(): Map<String, String>
  /**
   * The connection id, the encoded length and the status are Doubles, not Ints.
   */
  val connectionId: Double
  val connectionReused: Boolean
  val encodedDataLength: Double
  val fromDiskCache: Boolean
  val fromServiceWorker: Boolean
  /**
   * The headers text, protocol and remote address are nullable.
   */
  val headersText: String?
  val protocol: String?
  val remoteIPAddress: String?
  val remotePort: Int
  /**
   * The request headers, request headers text and security details may each be null.
   */
  val requestHeaders: Map<String, String>?
  val requestHeadersText: String?
  val securityDetails: SecurityDetailsValue?
  val status: Double
  /**
   * The timing may be null.
   */
  val timing: ResourceTimingValue?
  fun mimeType(): String
  fun securityState(): String
  fun statusText(): String
  fun url(): String
}
