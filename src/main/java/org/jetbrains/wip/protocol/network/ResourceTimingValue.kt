package org.jetbrains.wip.protocol.network

/**
 * For example, with requestTime 100.0 and sendStart 12.5, sending began at 100.0 seconds plus 12.5
 * milliseconds, which is 100.0125 seconds on the same clock.
 */
interface ResourceTimingValue {
  /**
   * Timing's requestTime is a baseline in seconds, while the other numbers are ticks in
   * milliseconds relatively to this requestTime.
   */
  val requestTime: Double

  /**
   * Started resolving proxy.
   */
  val proxyStart: Double

  /**
   * Finished resolving proxy.
   */
  val proxyEnd: Double

  /**
   * Started DNS address resolve.
   */
  val dnsStart: Double

  /**
   * Finished DNS address resolve.
   */
  val dnsEnd: Double

  /**
   * Started connecting to the remote host.
   */
  val connectStart: Double

  /**
   * Connected to the remote host.
   */
  val connectEnd: Double

  /**
   * Started SSL handshake.
   */
  val sslStart: Double

  /**
   * Finished SSL handshake.
   */
  val sslEnd: Double

  /**
   * Started running ServiceWorker.
   */
  val workerStart: Double

  /**
   * Finished Starting ServiceWorker.
   */
  val workerReady: Double

  /**
   * Started sending request.
   */
  val sendStart: Double

  /**
   * Finished sending request.
   */
  val sendEnd: Double

  /**
   * Finished receiving response headers.
   */
  val receiveHeadersEnd: Double
  val pushEnd: Double
  val pushStart: Double
}
