// Stand-in for the IDE host platform's AccessToken.
package com.intellij.openapi.application;

public abstract class AccessToken implements AutoCloseable {
  public abstract void finish();
  @Override public final void close() { finish(); }
  public static final AccessToken EMPTY_ACCESS_TOKEN = new AccessToken() { @Override public void finish() { } };
}
