/*
 * Creates and recognizes JavaScript debug run configurations for the element a run action is
 * invoked on. Setup asks the browser service for a debuggable URL, stores its decoded form as the
 * configuration's URI, generates a name, sets the file's preferred browser engine if there is one,
 * and widens the source element to the containing file. Matching compares the configuration's URI
 * with each debuggable URL of the context location.
 */
package com.intellij.javascript.debugger.execution;

import com.intellij.execution.actions.ConfigurationContext;
import com.intellij.execution.actions.RunConfigurationProducer;
import com.intellij.ide.browsers.WebBrowser;
import com.intellij.ide.browsers.impl.WebBrowserServiceImpl;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.util.Url;
import com.jetbrains.javascript.debugger.JavaScriptDebugEngine;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class JavaScriptDebugConfigurationProducer extends RunConfigurationProducer<JavaScriptDebugConfiguration> implements Cloneable {
  public JavaScriptDebugConfigurationProducer() {
    super(JavascriptDebugConfigurationType.getTypeInstance().getFactory());
  }

  @Override
  protected boolean setupConfigurationFromContext(JavaScriptDebugConfiguration configuration, ConfigurationContext context, Ref<PsiElement> sourceElement) {
    // Returning false when no URL exists tells the framework this producer does not apply to the
    // context.
    final Url url = WebBrowserServiceImpl.getDebuggableUrl(sourceElement.get());
    if (url == null) {
      return false;
    }

    final PsiFile file = sourceElement.get().getContainingFile();
    configuration.setUri(url.toDecodedForm());
    configuration.setGeneratedName();
    WebBrowser preferredBrowser = JavaScriptDebugEngine.getPreferredBrowser(file);
    // With no preferred browser, the configuration keeps whatever engine id it already had.
    if (preferredBrowser != null) {
      configuration.setEngineId(preferredBrowser.getId().toString());
    }
    // Resetting the reference reports the whole file, not the clicked element, as the
    // configuration's source.
    sourceElement.set(file);
    return true;
  }

  @Override
  public boolean isConfigurationFromContext(JavaScriptDebugConfiguration configuration, ConfigurationContext context) {
    return isConfigurationFromContext(configuration, context.getPsiLocation());
  }

  static boolean isConfigurationFromContext(@NotNull JavaScriptDebugConfiguration configuration, @Nullable PsiElement sourceElement) {
    Collection<Url> urls = WebBrowserServiceImpl.getDebuggableUrls(sourceElement);
    if (!urls.isEmpty()) {
      for (Url url : urls) {
        String decodedForm = url.trimParameters().toDecodedForm();
        if ((SystemInfo.isFileSystemCaseSensitive ? decodedForm.equals(configuration.getUri()) : decodedForm.equalsIgnoreCase(configuration.getUri()))) {
          return true;
        }
      }
    }
    return false;
  }
}
