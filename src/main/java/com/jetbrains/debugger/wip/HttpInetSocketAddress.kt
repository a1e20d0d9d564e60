package com.jetbrains.debugger.wip

import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * A resolved address that keeps the host name it was given, for the HTTP Host header.
 */
class HttpInetSocketAddress(val originalHostName: String, address: InetAddress, port: Int) : InetSocketAddress(address, port)
