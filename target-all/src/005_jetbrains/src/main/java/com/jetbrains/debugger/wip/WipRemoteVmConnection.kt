package com.jetbrains.debugger.wip

import com.intellij.util.io.MultiThreadEventLoopGroup
import io.netty.channel.MultithreadEventLoopGroup
import java.net.InetSocketAddress

val EVENT_LOOP_GROUP: MultithreadEventLoopGroup = MultiThreadEventLoopGroup(3)

fun InetSocketAddress.toHttpHeaderHostField(): String {
  // Prefer the host name as originally given over the name of the resolved address.
  val hostname = (this as? HttpInetSocketAddress)?.originalHostName ?: hostName
  return "$hostname:$port"
}
