package org.jetbrains.wip.protocol.network

import org.jetbrains.jsonProtocol.JsonType

/**
 * Tells whether emulation of network conditions is supported.
*/
@JsonType
interface CanEmulateNetworkConditionsResult {
  /**
   * Value of the reply's result field; true means network condition emulation is available.
   */
  val result: Boolean
}
