package com.jetbrains.browserConnection;

import com.google.common.net.InetAddresses;
import org.jetbrains.annotations.NotNull;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;

public final class InetAddressService {
  private InetAddressService() {
  }

  /**
   * Whether a page host is this machine: "localhost" or one of its own addresses. Host names other
   * than localhost are not resolved.
   */
  public static boolean isLocalHost(@NotNull String host) {
    // An IPv6 literal in brackets is unwrapped: "[::1]" becomes "::1".
    String address = host.startsWith("[") && host.endsWith("]") ? host.substring(1, host.length() - 1) : host;
    if (address.equalsIgnoreCase("localhost")) {
      return true;
    }
    // A host name other than localhost gives false here; it is never looked up in DNS.
    if (!InetAddresses.isInetAddress(address)) {
      return false;
    }

    InetAddress inetAddress = InetAddresses.forString(address);
    try {
      // getByInetAddress is non-null when some interface of this machine owns the address, such as
      // its LAN address.
      return inetAddress.isLoopbackAddress() || inetAddress.isAnyLocalAddress() || NetworkInterface.getByInetAddress(inetAddress) != null;
    }
    catch (SocketException e) {
      // If the interfaces cannot be queried, the host is treated as not local.
      return false;
    }
  }
}
