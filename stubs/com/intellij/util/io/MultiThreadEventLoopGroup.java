// Stand-in for the IDE host platform's MultiThreadEventLoopGroup.
package com.intellij.util.io;

import io.netty.channel.nio.NioEventLoopGroup;

public class MultiThreadEventLoopGroup extends NioEventLoopGroup {
  public MultiThreadEventLoopGroup(int nThreads) { super(nThreads); }
  public MultiThreadEventLoopGroup() { super(); }
}
