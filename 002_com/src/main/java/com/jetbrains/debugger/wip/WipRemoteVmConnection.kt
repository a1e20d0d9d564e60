/*
 * Formats an address as host:port for an HTTP Host header, keeping an HttpInetSocketAddress's
 * original host name.
 */
package com.jetbrains.debugger.wip

import java.net.InetSocketAddress

fun InetSocketAddress.toHttpHeaderHostField(): String = buildString {
  append(((this@toHttpHeaderHostField as? HttpInetSocketAddress)?.originalHostName ?: this@toHttpHeaderHostField.hostName))
  append(':')
  append(port)
}
