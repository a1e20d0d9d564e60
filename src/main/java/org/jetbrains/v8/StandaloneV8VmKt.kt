/*
 * Sets up the Netty bootstrap for connecting to a standalone V8 VM and defines the ASCII header
 * bytes that `StandaloneV8Vm.write` uses to frame each message.
 */
@file:JvmName("StandaloneV8VmKt")
package org.jetbrains.v8

import io.netty.bootstrap.Bootstrap
import io.netty.channel.Channel
import io.netty.channel.ChannelInitializer
import io.netty.util.CharsetUtil
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.debugger.DebugEventListener
import org.jetbrains.debugger.Vm
import org.jetbrains.io.oioClientBootstrap

internal val CONTENT_LENGTH_BYTES = "Content-Length".toByteArray(CharsetUtil.US_ASCII)
internal val HEADER_TERMINATOR_BYTES_X2 = "\r\n\r\n".toByteArray(CharsetUtil.US_ASCII)

/**
 * Every channel this bootstrap initialises gets its own `StandaloneV8Vm`, whose constructor
 * installs the decoder in the pipeline and receives the caller's promise.
 */
fun createV8VmBootstrap(result: AsyncPromise<Vm>, debugEventListener: DebugEventListener): Bootstrap {
  val bootstrap = oioClientBootstrap()
  bootstrap.handler(object : ChannelInitializer<Channel>() {
    override fun initChannel(channel: Channel) {
      StandaloneV8Vm(channel, debugEventListener, result)
    }
  })
  return bootstrap
}
