/*
 * Builds DirectoryInfo trees from test scripts and compares a text dump of the tree with the
 * expected listing. The first test checks that scripts are grouped by host and folder, that a
 * script starting later in its file is labelled with its position, and that folders left empty
 * after removals disappear. The second test checks that a script added twice is listed once.
 */
package com.jetbrains.javascript.debugger.scripts

import com.intellij.util.Url
import com.intellij.util.UrlImpl
import com.intellij.util.Urls
import org.jetbrains.debugger.Script
import org.jetbrains.debugger.ScriptBase
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

/** How the Scripts tab files scripts by folder. */
class ScriptTreeTest {
  private fun script(url: Url, line: Int = 0) = object : ScriptBase(Script.Type.NORMAL, url, line, 0, line + 5) {}

  /**
   * Lists the nodes depth first, sorted by name, with two spaces of indent per level, so the dump
   * does not depend on the order in which scripts were added.
   */
  private fun dump(info: FileInfo, depth: Int = 0): List<String> =
    info.children.sortedBy { it.name }.flatMap { listOf("  ".repeat(depth) + it.name) + dump(it, depth + 1) }

  @Test
  fun `scripts are filed by host and folder, inline ones by their line, and emptied folders go away`() {
    val root = DirectoryInfo("<root>", UrlImpl(""))
    val app = Urls.newFromEncoded("http://example.com/js/app.js")
    val util = Urls.newFromEncoded("http://example.com/js/lib/util.js")
    val page = Urls.newFromEncoded("http://example.com/index.html")
    for (url in listOf(app, util)) root.addChild(script(url), url)
    // an inline script of the page, from its fifth line
    root.addChild(script(page, 4), page)
    // A URL with no host and the path 12, which is placed directly under the root.
    val evaluated = UrlImpl("vm", null, "12")
    root.addChild(script(evaluated), evaluated)
    assertEquals(listOf("12", "http://example.com", "  index.html:5:1", "  js", "    app.js", "    lib", "      util.js"), dump(root))

    root.removeChild(util)
    root.removeChild(evaluated)
    // Removing util.js empties lib, so lib disappears; js stays because app.js is still in it, and
    // the 12 node is gone.
    assertEquals(listOf("http://example.com", "  index.html:5:1", "  js", "    app.js"), dump(root))
  }

  @Test
  fun `a script the VM reports again is listed once`() {
    val root = DirectoryInfo("<root>", UrlImpl(""))
    val url = Urls.newFromEncoded("http://example.com/app.js")
    val app = script(url)
    // The same script object is added twice under the same URL.
    repeat(2) { root.addChild(app, url) }
    // The cast gives access to children: one host node holding one file with a single script.
    assertEquals(listOf(app), (root as FileInfo).children.single().children.single().scripts)
  }
}
