/*
 * Small helpers for the JavaScript debugger: checking whether a url is served by the IDE's
 * built-in web server, shortening long titles, recognising HTML and script files by extension, and
 * loading a class resource as text on first use.
 */
package com.jetbrains.javascript.debugger

import com.intellij.openapi.util.NotNullLazyValue
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.Url
import org.jetbrains.builtInWebServer.BuiltInWebBrowserUrlProvider

object JsFileUtil {
  private const val MAX_TITLE_LENGTH = 80
  private val HTML_OR_JAVASCRIPT_EXTENSIONS = setOf("js", "mjs", "jsx", "html", "htm", "xhtml")

  @JvmStatic
  fun isOnBuiltInWebServer(url: Url): Boolean = !url.isInLocalFileSystem && BuiltInWebBrowserUrlProvider.compareAuthority(url.authority)

  // keeps both ends of a long title: the host and the file name matter most
  @JvmStatic
  fun trimTitle(title: String): String {
    if (title.length <= MAX_TITLE_LENGTH) {
      return title
    }
    // With a limit of 80 the head keeps 38 characters and the tail 39, so with the three dots the
    // result is exactly 80 long.
    val head = (MAX_TITLE_LENGTH - 3) / 2
    return title.substring(0, head) + "..." + title.substring(title.length - (MAX_TITLE_LENGTH - 3 - head))
  }

  @JvmStatic
  fun isHtmlOrJavaScript(file: VirtualFile): Boolean = file.extension?.toLowerCase() in HTML_OR_JAVASCRIPT_EXTENSIONS

  @JvmStatic
  fun createClassResourceLoader(aClass: Class<*>, name: String): NotNullLazyValue<String> {
    return object : NotNullLazyValue<String>() {
      override fun compute(): String {
        // The text is read only when the lazy value is first asked for, so a missing resource
        // fails then and not when the loader is made; use closes the stream either way.
        val stream = aClass.getResourceAsStream(name) ?: throw IllegalStateException("Resource $name of ${aClass.name} not found")
        return stream.use { it.readBytes().toString(Charsets.UTF_8) }
      }
    }
  }
}
