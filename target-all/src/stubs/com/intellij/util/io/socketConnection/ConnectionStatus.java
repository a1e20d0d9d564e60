// Stand-in for the IDE host platform's ConnectionStatus.
package com.intellij.util.io.socketConnection;

public enum ConnectionStatus {
  NOT_CONNECTED("Not connected"), WAITING_FOR_CONNECTION("Waiting for connection"), CONNECTED("Connected"),
  DISCONNECTED("Disconnected"), CONNECTION_FAILED("Connection failed"), DETACHED("Detached");

  private final String statusText;
  ConnectionStatus(String statusText) { this.statusText = statusText; }
  public String getStatusText() { return statusText; }
}
