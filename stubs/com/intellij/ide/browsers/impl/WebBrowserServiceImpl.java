// Stand-in for the IDE host platform's WebBrowserServiceImpl.
package com.intellij.ide.browsers.impl;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.util.Url;
import com.intellij.util.Urls;
import org.jetbrains.builtInWebServer.BuiltInWebBrowserUrlProvider;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** The URLs a file can be opened at: through the built-in web server, else the file URL. */
public class WebBrowserServiceImpl {
  public static Collection<Url> getDebuggableUrls(PsiElement element) {
    List<Url> result = new ArrayList<>();
    PsiFile file = element == null ? null : element.getContainingFile();
    VirtualFile virtualFile = file == null ? null : file.getVirtualFile();
    if (virtualFile == null) return result;
    String name = virtualFile.getName().toLowerCase();
    // Only .html, .htm and .xhtml names pass here; the platform asks its registered URL providers
    // instead of checking the extension.
    if (!(name.endsWith(".html") || name.endsWith(".htm") || name.endsWith(".xhtml"))) return result;
    result.addAll(BuiltInWebBrowserUrlProvider.getUrls(virtualFile, file.getProject(), null));
    if (result.isEmpty() && virtualFile.isInLocalFileSystem()) result.add(Urls.newLocalFileUrl(virtualFile));
    return result;
  }
  public static Url getDebuggableUrl(PsiElement element) {
    Collection<Url> urls = getDebuggableUrls(element);
    return urls.isEmpty() ? null : urls.iterator().next();
  }
}
