/*
 * Drives two source-map actions through runHost on a temporary folder holding a TypeScript source,
 * its compiled script and a version-3 map that names that source. The visualizer run is judged
 * only by its printed output, which must name the invoked action and contain no exception text.
 * The add-source-contents run is judged by parsing the written a.js.source.map with Gson and
 * comparing its sources and sourcesContent lists with the file written beforehand.
 */
package com.jetbrains.javascript.debugger.sourcemap

import com.google.gson.Gson
import com.intellij.host.runHost
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.io.File
import java.nio.file.Files

class SourceMapActionsTest {
  @Test
  fun `the visualizer opens on a map and add source contents writes the map with its sources`() {
    val dir = Files.createTempDirectory("map").toFile()
    val source = "function greet(name) {\n  return \"hi \" + name;\n}\n"
    File(dir, "a.ts").writeText(source)
    File(dir, "a.js").writeText("function greet(n){return \"hi \"+n}\n//# sourceMappingURL=a.js.map\n")
    File(dir, "a.js.map").writeText("""{"version":3,"file":"a.js","sources":["a.ts"],"names":[],"mappings":"AAAA,SAAS,SACP"}""")

    val shown = runHost(dir, "action", "JavaScriptDebugger.VisualizeSourceMap", "a.js.map")
    assertTrue(shown.contains("Invoke JavaScriptDebugger.VisualizeSourceMap"), shown)
    assertFalse(shown.contains("Exception"), shown)

    runHost(dir, "action", "JavaScriptDebugger.AddSourceContents", "a.js.map")
    val map = Gson().fromJson(File(dir, "a.js.source.map").readText(), Map::class.java)
    assertEquals(listOf("a.ts"), map["sources"])
    // sourcesContent must hold the exact text of a.ts, newlines included, so any change to the
    // embedded text fails here.
    assertEquals(listOf(source), map["sourcesContent"])
  }
}
