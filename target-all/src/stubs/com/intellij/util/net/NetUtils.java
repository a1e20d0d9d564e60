// Stand-in for the IDE host platform's NetUtils.
package com.intellij.util.net;

import com.intellij.openapi.progress.ProgressIndicator;
import java.io.*;
import java.net.*;

public class NetUtils {
  public static InetAddress getLoopbackAddress() { return InetAddress.getLoopbackAddress(); }
  public static int findAvailableSocketPort() throws IOException {
    try (ServerSocket s = new ServerSocket(0, 0, getLoopbackAddress())) { return s.getLocalPort(); }
  }
  public static int copyStreamContent(ProgressIndicator indicator, InputStream in, OutputStream out, int expectedLength) throws IOException {
    byte[] buf = new byte[16 * 1024];
    int total = 0, n;
    while ((n = in.read(buf)) > 0) {
      if (indicator != null) indicator.checkCanceled();
      out.write(buf, 0, n);
      total += n;
    }
    return total;
  }
}
