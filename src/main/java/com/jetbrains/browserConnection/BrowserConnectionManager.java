/*
 * Tracks the browser extensions connected over the IDE's built-in server and routes JSON-RPC
 * between them and IDE services. WebSocketHandler tags each new client with a browser guessed from
 * its User-Agent, adds it to clients and notifies every listener. findClient and
 * getConnectedBrowser then read that list. attachInspector sends a request with a fresh id and
 * parks its promise in attachRequests until the BrowserConnection handler receives the extension's
 * answer carrying that id.
 */
package com.jetbrains.browserConnection;

import com.intellij.ide.browsers.BrowserFamily;
import com.intellij.ide.browsers.WebBrowser;
import com.intellij.ide.browsers.WebBrowserManager;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.components.ServiceManager;
import com.intellij.openapi.util.Condition;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.Key;
import com.intellij.chromeConnector.extension.DebuggerService;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.HttpHeaderNames;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.concurrency.AsyncPromise;
import org.jetbrains.concurrency.Promise;
import org.jetbrains.ide.WebSocketHandshakeHandler;
import org.jetbrains.io.JsonReaderEx;
import org.jetbrains.io.jsonRpc.Client;
import org.jetbrains.io.jsonRpc.ClientListener;
import org.jetbrains.io.jsonRpc.JsonRpcServer;
import org.jetbrains.io.jsonRpc.JsonServiceInvocator;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The browser extensions connected to the built-in server (WebSocket at /browserConnection, JSON-RPC): their clients,
 * the browser each runs in (told by the handshake's User-Agent), and the services they call.
 */
public final class BrowserConnectionManager {
  /**
   * Per-client slot for the WebBrowser chosen at handshake, left null when the User-Agent names
   * neither Firefox nor Chrome.
   */
  private static final Key<WebBrowser> BROWSER_KEY = Key.create("browserConnection.browser");

  private final JsonRpcServer rpcServer = new JsonRpcServer();
  /**
   * Copy-on-write lists let the handler add or remove clients and listeners while other code
   * iterates them, without locking.
   */
  private final List<Client> clients = new CopyOnWriteArrayList<>();
  private final List<ClientListener> listeners = new CopyOnWriteArrayList<>();
  private final AtomicInteger attachRequestCounter = new AtomicInteger();
  /**
   * Pending attachInspector promises keyed by request id; each entry is removed when the extension
   * answers it.
   */
  private final Map<Integer, AsyncPromise<Number>> attachRequests = new ConcurrentHashMap<>();

  public BrowserConnectionManager() {
    rpcServer.registerDomain("Debugger", ServiceManager.getService(DebuggerService.class));
    rpcServer.registerDomain("Ide", IdeService.class);
    rpcServer.registerDomain("Page", new PageService());
    // the extension's answers to attachInspector: [requestId, tabId] or [requestId, error message]
    rpcServer.registerDomain("BrowserConnection", new JsonServiceInvocator() {
      @Override
      public void invoke(@NotNull String command, @NotNull Client client, @NotNull JsonReaderEx reader, int messageId) {
        // The first argument is the request id. An unknown or already answered id finds no promise
        // and is ignored, so a duplicate answer cannot settle a promise twice.
        AsyncPromise<Number> promise = attachRequests.remove(reader.nextInt());
        if (promise != null) {
          if (command.equals("inspectorAttached")) {
            promise.setResult(reader.nextInt());
          }
          else {
            // Any command other than inspectorAttached counts as a failure, whose next argument is
            // the error text.
            promise.setError(reader.nextString());
          }
        }
      }
    });
  }

  public static BrowserConnectionManager getInstance() {
    return ServiceManager.getService(BrowserConnectionManager.class);
  }

  @Nullable
  public JsonRpcServer getRpcServer() {
    return rpcServer;
  }

  @Nullable
  public WebBrowser getBrowser(@NotNull Client client) {
    return client.getUserData(BROWSER_KEY);
  }

  @Nullable
  public Client findClient(@NotNull Condition<Client> condition) {
    for (Client client : clients) {
      // Clients are checked in connection order, so the earliest match is returned.
      if (condition.value(client)) {
        return client;
      }
    }
    return null;
  }

  public void addWebSocketServerListener(@NotNull final ClientListener listener, @NotNull Disposable parentDisposable) {
    listeners.add(listener);
    // Tying removal to parentDisposable stops the listener from receiving events once that owner
    // is disposed.
    Disposer.register(parentDisposable, new Disposable() {
      @Override
      public void dispose() {
        listeners.remove(listener);
      }
    });
  }

  /**
   * The client of an extension running in a browser of this browser's family: one already connected, or the next to connect
   * while parentDisposable lives.
   */
  @NotNull
  public Promise<Client> getConnectedBrowser(@NotNull final WebBrowser browser, @NotNull Disposable parentDisposable) {
    Client client = findClient(new Condition<Client>() {
      @Override
      public boolean value(Client client) {
        return isOfFamily(client, browser.getFamily());
      }
    });
    if (client != null) {
      return Promise.resolve(client);
    }

    final AsyncPromise<Client> promise = new AsyncPromise<>();
    // The listener stays registered until parentDisposable is disposed. If no extension of the
    // family ever connects, the promise stays pending.
    addWebSocketServerListener(new ClientListener() {
      @Override
      public void connected(@NotNull Client client) {
        if (isOfFamily(client, browser.getFamily())) {
          promise.setResult(client);
        }
      }

      @Override
      public void disconnected(@NotNull Client client) {
      }
    }, parentDisposable);
    return promise;
  }

  /**
   * Asks the extension to open the url in a tab (or a blank tab first, if usePreliminaryPage, to navigate once the debugger is
   * set up) and to attach the debugger to it; resolves to the tab id.
   */
  @NotNull
  public Promise<Number> attachInspector(@NotNull Client client, @NotNull String url, boolean usePreliminaryPage) {
    AsyncPromise<Number> promise = new AsyncPromise<>();
    // incrementAndGet gives each request a unique id starting at 1, even with concurrent callers.
    int requestId = attachRequestCounter.incrementAndGet();
    // The promise is registered before sending, so an answer that arrives immediately still finds
    // it.
    attachRequests.put(requestId, promise);
    rpcServer.send(client, "BrowserConnection", "attachInspector", requestId, url, usePreliminaryPage);
    return promise;
  }

  private boolean isOfFamily(@NotNull Client client, @NotNull BrowserFamily family) {
    WebBrowser browser = getBrowser(client);
    // A client with no recognized browser matches no family.
    return browser != null && browser.getFamily() == family;
  }

  /** Registered as an httpRequestHandler: the extensions' WebSocket endpoint. */
  public static final class WebSocketHandler extends WebSocketHandshakeHandler {
    public WebSocketHandler() {
      super("browserConnection");
    }

    @NotNull
    @Override
    protected JsonRpcServer getServer() {
      return getInstance().rpcServer;
    }

    @Override
    protected void connected(@NotNull Client client, @NotNull FullHttpRequest request) {
      BrowserConnectionManager manager = getInstance();
      String userAgent = request.headers().get(HttpHeaderNames.USER_AGENT, "");
      // Firefox is checked first. A User-Agent containing "Chrome" but not "Firefox" maps to
      // CHROME, and one containing neither leaves the client without a browser.
      BrowserFamily family = userAgent.contains("Firefox") ? BrowserFamily.FIREFOX : userAgent.contains("Chrome") ? BrowserFamily.CHROME : null;
      // getFirstBrowser picks one configured browser of that family, and the client is recorded
      // under that browser.
      client.putUserData(BROWSER_KEY, family == null ? null : WebBrowserManager.getInstance().getFirstBrowser(family));
      // The client is added before listeners run, so a listener calling findClient already sees
      // it.
      manager.clients.add(client);
      for (ClientListener listener : manager.listeners) {
        listener.connected(client);
      }
    }

    @Override
    protected void disconnected(@NotNull Client client) {
      BrowserConnectionManager manager = getInstance();
      // The client is removed before listeners are told, so they can no longer find it.
      manager.clients.remove(client);
      for (ClientListener listener : manager.listeners) {
        listener.disconnected(client);
      }
    }
  }
}
