// Stand-in for the IDE host platform's EventDispatcher.
package com.intellij.util;

import java.lang.reflect.Proxy;
import java.util.EventListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Multicasts a listener interface's calls to every added listener. */
public class EventDispatcher<T extends EventListener> {
  private final List<T> listeners = new CopyOnWriteArrayList<>();
  private final T multicaster;

  @SuppressWarnings("unchecked")
  private EventDispatcher(Class<T> listenerClass) {
    multicaster = (T)Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class[]{listenerClass}, (proxy, method, args) -> {
      if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
      // A throwing listener here skips later ones; the platform's dispatcher still calls them all.
      for (T l : listeners) method.invoke(l, args);
      return null;
    });
  }

  public static <T extends EventListener> EventDispatcher<T> create(Class<T> listenerClass) { return new EventDispatcher<>(listenerClass); }
  public T getMulticaster() { return multicaster; }
  public void addListener(T listener) { listeners.add(listener); }
  public void addListener(T listener, com.intellij.openapi.Disposable parent) {
    listeners.add(listener);
    com.intellij.openapi.util.Disposer.register(parent, () -> listeners.remove(listener));
  }
  public void removeListener(T listener) { listeners.remove(listener); }
  public boolean hasListeners() { return !listeners.isEmpty(); }
}
