/*
 * Finds the debugger engine for a browser among the registered engine extensions, and lets that
 * engine create the debug process. A lookup can go from a browser to an engine by family, from a
 * browser id or name through the browser manager's list, or from an engine's own id, which is its
 * family's name in lower case. Every search returns the first match in list order, or null when
 * nothing matches.
 */
package com.jetbrains.javascript.debugger;

import com.intellij.execution.ExecutionResult;
import com.intellij.ide.browsers.BrowserFamily;
import com.intellij.ide.browsers.WebBrowser;
import com.intellij.ide.browsers.WebBrowserManager;
import com.intellij.javascript.debugger.impl.DebuggableFileFinder;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.util.Pair;
import com.intellij.psi.PsiFile;
import com.intellij.util.Url;
import com.intellij.xdebugger.XDebugSession;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Arrays;
import java.util.List;

/**
 * Debugs pages in the browsers of one family: creates the debug process that connects to such a
 * browser.
 */
public abstract class JavaScriptDebugEngine {
  public static final ExtensionPointName<JavaScriptDebugEngine> EP_NAME = ExtensionPointName.create("com.jetbrains.javaScriptDebugEngine");

  @NotNull
  public static List<JavaScriptDebugEngine> getEngines() {
    // Wraps the extensions registered at call time in a fixed-size list view.
    return Arrays.asList(EP_NAME.getExtensions());
  }

  @Nullable
  public static JavaScriptDebugEngine findByBrowser(@NotNull WebBrowser browser) {
    // The first engine that supports the browser wins, so registration order decides when two
    // engines claim one family.
    for (JavaScriptDebugEngine engine : getEngines()) {
      if (engine.isBrowserSupported(browser)) {
        return engine;
      }
    }
    return null;
  }

  // a browser id (or name) names both the browser and the engine that debugs it
  @Nullable
  public static Pair<JavaScriptDebugEngine, WebBrowser> findByBrowserIdOrName(@NotNull String browserIdOrName) {
    for (WebBrowser browser : WebBrowserManager.getInstance().getBrowsers()) {
      // Ids match exactly and names ignore case. The first matching browser ends the search, and
      // the result is null if no engine supports it.
      if (browser.getId().toString().equals(browserIdOrName) || browser.getName().equalsIgnoreCase(browserIdOrName)) {
        JavaScriptDebugEngine engine = findByBrowser(browser);
        return engine == null ? null : Pair.create(engine, browser);
      }
    }
    return null;
  }

  @Nullable
  public static JavaScriptDebugEngine findByBrowserIdOrNameOrEngineId(@NotNull String id) {
    // Browser ids and names are tried before engine ids, so a browser whose name equals an engine
    // id is found first.
    Pair<JavaScriptDebugEngine, WebBrowser> info = findByBrowserIdOrName(id);
    if (info != null) {
      return info.first;
    }

    for (JavaScriptDebugEngine engine : getEngines()) {
      // For example, an engine of family FIREFOX has id "firefox", and "Firefox" matches too
      // because case is ignored.
      if (engine.getId().equalsIgnoreCase(id)) {
        return engine;
      }
    }
    return null;
  }

  // the first browser of the list that some engine can debug
  @Nullable
  public static WebBrowser getPreferredBrowser(@NotNull PsiFile file) {
    // Only active browsers are considered, in the browser manager's order.
    for (WebBrowser browser : WebBrowserManager.getInstance().getBrowsers()) {
      if (browser.isActive() && findByBrowser(browser) != null) {
        return browser;
      }
    }
    return null;
  }

  @NotNull
  public String getId() {
    return getBrowserFamily().name().toLowerCase();
  }

  @NotNull
  public abstract BrowserFamily getBrowserFamily();

  public boolean isBrowserSupported(@NotNull WebBrowser browser) {
    // By default, an engine supports exactly the browsers of its own family.
    return browser.getFamily() == getBrowserFamily();
  }

  // the browser this engine always uses, if it is bound to one
  @Nullable
  public WebBrowser getBrowser() {
    return null;
  }

  @NotNull
  public abstract JavaScriptDebugProcess<?> createDebugProcess(@NotNull XDebugSession session,
                                                               @NotNull WebBrowser browser,
                                                               @NotNull DebuggableFileFinder fileFinder,
                                                               @Nullable Url initialUrl,
                                                               @Nullable ExecutionResult executionResult,
                                                               boolean usePreliminaryPage);
}
