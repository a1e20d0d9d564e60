package org.jetbrains.wip.protocol.network

/**
 * mac is the only nullable field, and certificateId can be passed to GetCertificateDetails or
 * ShowCertificateViewer.
 */
interface SecurityDetailsValue {
  /**
   * Protocol name (e.g. "TLS 1.2" or "QUIC").
   */
  fun protocol(): String

  /**
   * Key Exchange used by the connection.
   */
  fun keyExchange(): String

  /**
   * Cipher name.
   */
  fun cipher(): String

  /**
   * TLS MAC.
   */
  val mac: String?

  /**
   * Certificate ID value.
   */
  fun certificateId(): Int
  fun issuer(): String
  val keyExchangeGroup: String?
  fun sanList(): List<String>
  fun signedCertificateTimestampList(): List<SignedCertificateTimestampValue>
  fun subjectName(): String
  val validFrom: Double
  val validTo: Double
}
