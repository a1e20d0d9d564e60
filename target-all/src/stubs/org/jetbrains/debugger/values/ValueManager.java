// Replacement of the script-debugger library: the cache and lifetime of the values of one suspend context.
package org.jetbrains.debugger.values;

import org.jetbrains.concurrency.AsyncPromise;
import org.jetbrains.concurrency.Obsolescent;
import org.jetbrains.concurrency.Promise;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Values made while the VM is suspended are valid until it resumes: then the manager is marked obsolete.
 * Each clearCaches() bumps the cache stamp, so children loaded before it are loaded again.
 */
public abstract class ValueManager implements Obsolescent {
  private final AtomicInteger cacheStamp = new AtomicInteger();
  private volatile boolean obsolete;

  public void clearCaches() {
    cacheStamp.incrementAndGet();
  }

  public int getCacheStamp() {
    return cacheStamp.get();
  }

  @Override
  public final boolean isObsolete() {
    return obsolete;
  }

  public void markObsolete() {
    obsolete = true;
  }

  public static <T> Promise<T> reject() {
    AsyncPromise<T> promise = new AsyncPromise<>();
    promise.setError(new IllegalStateException("Obsolete context"));
    return promise;
  }
}
