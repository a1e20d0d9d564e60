// Stand-in for the IDE host platform's HttpRequests.
package com.intellij.util.io;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/** Plain HTTP GET through java.net. */
public final class HttpRequests {
  public interface Request {
    URLConnection getConnection() throws IOException;
    InputStream getInputStream() throws IOException;
    String getURL();
  }

  public interface RequestProcessor<T> {
    T process(Request request) throws IOException;
  }

  public static final class RequestBuilder {
    private final String url;
    private int connectTimeout = 10000, readTimeout = 60000;
    private RequestBuilder(String url) { this.url = url; }
    public RequestBuilder connectTimeout(int ms) { connectTimeout = ms; return this; }
    public RequestBuilder readTimeout(int ms) { readTimeout = ms; return this; }
    public <T> T connect(RequestProcessor<T> processor) throws IOException {
      URLConnection connection = new URL(url).openConnection();
      connection.setConnectTimeout(connectTimeout);
      connection.setReadTimeout(readTimeout);
      connection.connect();
      try (InputStream in = connection.getInputStream()) {
        return processor.process(new Request() {
          @Override public URLConnection getConnection() { return connection; }
          @Override public InputStream getInputStream() { return in; }
          @Override public String getURL() { return url; }
        });
      }
    }
    public String readString() throws IOException {
      return connect(r -> new String(r.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
    }
  }

  public static RequestBuilder request(String url) { return new RequestBuilder(url); }
}
