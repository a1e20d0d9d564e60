/*
 * Declares one reader for each reply body type of the protocol. Each method turns the JSON at the
 * reader's position into the matching interface, and a subclass supplies the parsing. The nextName
 * parameter lets a caller that has already consumed a field name hand it over, so that field is
 * not skipped.
 */
package com.jetbrains.firefox.rdp;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.io.JsonReaderEx;

/**
 * Reads the bodies of Firefox remote debugging protocol packets. nextName is the body's first name when the caller
 * has already read it, else null.
 */
public abstract class FirefoxProtocolReader {
  public abstract TabAttached readAttachToTabResult(JsonReaderEx reader, @Nullable String nextName);

  public abstract Bindings readBindings(JsonReaderEx reader, @Nullable String nextName);

  public abstract FramesResult readFramesResult(JsonReaderEx reader, @Nullable String nextName);

  public abstract ListTabsResult readListTabsResult(JsonReaderEx reader, @Nullable String nextName);

  public abstract PropertyResult readPropertyResult(JsonReaderEx reader, @Nullable String nextName);

  public abstract PrototypeAndPropertiesResult readPrototypeAndPropertiesResult(JsonReaderEx reader, @Nullable String nextName);

  public abstract PrototypeResult readPrototypeResult(JsonReaderEx reader, @Nullable String nextName);

  public abstract SetBreakpointResult readSetBreakpointResult(JsonReaderEx reader, @Nullable String nextName);

  public abstract Source readSource(JsonReaderEx reader, @Nullable String nextName);

  public abstract SourceResult readSourceResult(JsonReaderEx reader, @Nullable String nextName);

  public abstract SourcesResult readSourcesResult(JsonReaderEx reader, @Nullable String nextName);

  /**
   * Reads the body of a "paused" packet, which is also the reply to attaching to a thread and to
   * an interrupt.
   */
  public abstract ThreadInterrupted readThreadInterrupted(JsonReaderEx reader, @Nullable String nextName);
}
