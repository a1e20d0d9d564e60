/*
 * One signed certificate timestamp, its fields given as strings and a Double timestamp.
 */
package org.jetbrains.wip.protocol.network

interface SignedCertificateTimestampValue {
  fun hashAlgorithm(): String
  fun logDescription(): String
  fun logId(): String
  fun origin(): String
  fun signatureAlgorithm(): String
  fun signatureData(): String
  val timestamp: Double
  fun status(): String
}
