// Stand-in for the IDE host platform's BuiltInServerOptions.
package org.jetbrains.builtInWebServer;

/** The built-in server's settings, in memory; the port comes from -Dbuilt.in.server.port (default 63342). */
public class BuiltInServerOptions {
  /**
   * Kept in memory only, unlike the platform's options, which are saved as a persisted setting.
   */
  private static final BuiltInServerOptions instance = new BuiltInServerOptions();
  public int builtInServerPort = Integer.getInteger("built.in.server.port", 63342);
  public boolean builtInServerAvailableExternally;
  public boolean allowUnsignedRequests = true;
  public static BuiltInServerOptions getInstance() { return instance; }
}
