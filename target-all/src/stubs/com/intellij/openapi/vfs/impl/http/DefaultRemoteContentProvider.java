// Stand-in for the IDE host platform's DefaultRemoteContentProvider.
package com.intellij.openapi.vfs.impl.http;

import com.intellij.util.Url;
import com.intellij.util.io.HttpRequests;

public class DefaultRemoteContentProvider {
  /** Requests go out as built; the stand-in adds no headers. */
  public static HttpRequests.RequestBuilder addRequestTuner(Url url, HttpRequests.RequestBuilder builder) { return builder; }
}
