package org.jetbrains.debugger

import com.intellij.util.Urls
import org.jetbrains.debugger.sourcemap.SourceResolver
import org.jetbrains.debugger.sourcemap.decodeSourceMap
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

/**
 * A.ts                                   a.js (as the TypeScript compiler writes it)
 *   function add(a: number, b: number) {   function add(a, b) {
 *     return a + b;                            return a + b;
 *   }                                      }
 */
class SourceMapDecoderTest {
  private val mapText = """{"version":3,"file":"a.js","sourceRoot":"","sources":["../src/a.ts"],"names":[],
    "mappings":"AAAA,SAAS,GAAG,CAAC,CAAS,EAAE,CAAS;IAC/B,OAAO,CAAC,GAAG,CAAC,CAAC;AACf,CAAC"}"""

  /**
   * Sources resolve against the map URL, so "../src/a.ts" next to /js/a.js.map becomes /src/a.ts.
   */
  private fun decode(text: String = mapText) =
    decodeSourceMap(text) { sources, contents -> SourceResolver(sources, false, Urls.newFromEncoded("http://localhost:8080/js/a.js.map"), contents) }!!

  @Test
  fun generatedPositionsMapToSourcePositions() {
    val map = decode()
    // "return": generated 1:4, source 1:2 (VLQ "IAC/B": column +4, source +0, line +1, column -31)
    val ret = map.mappings.get(1, 4)!!
    assertEquals(0, ret.source)
    assertEquals(1, ret.sourceLine)
    assertEquals(2, ret.sourceColumn)
    // "b" at generated column 15 is source column 13; column 16 falls in the ";" segment
    assertEquals(13, map.mappings.get(1, 15)!!.sourceColumn)
    assertEquals(14, map.mappings.get(1, 16)!!.sourceColumn)
    // the closing brace on the third line
    assertEquals(2, map.getSourceLineByRawLocation(2, 0))
    assertNull(map.mappings.get(5, 0))
  }

  @Test
  fun sourcePositionsMapBackAndSourcesResolveAgainstTheMapUrl() {
    val map = decode()
    assertEquals("http://localhost:8080/src/a.ts", map.sources.single().toExternalForm())
    val bySource = map.getMappingsOrderedBySource(0)
    // source "a" of "a + b" (1:9) is generated 1:11
    val a = bySource.get(1, 9)!!
    assertEquals(1, a.generatedLine)
    assertEquals(11, a.generatedColumn)
    // mappings of source line 1 in source order, each with the next one on the line
    val columns = ArrayList<Int>()
    map.processMappingsInLine(listOf(map.sources[0]), 1, object : org.jetbrains.debugger.sourcemap.MappingList.MappingsProcessorInLine {
      override fun process(entry: org.jetbrains.debugger.sourcemap.MappingEntry, nextEntry: org.jetbrains.debugger.sourcemap.MappingEntry?): Boolean {
        columns.add(entry.sourceColumn)
        return true
      }
    }, null, null)
    // These are the source columns of the second line's segments: 2, then +7, +1, +3, +1, +1.
    assertEquals(listOf(2, 9, 10, 13, 14, 15), columns)
  }

  @Test
  fun sourceRootIsPrefixed() {
    // The relative path is changed as well, so "/app/" alone sets the directory; being absolute,
    // it resolves from the host root.
    val map = decode(mapText.replace("\"sourceRoot\":\"\"", "\"sourceRoot\":\"/app/\"").replace("../src/a.ts", "src/a.ts"))
    assertEquals("http://localhost:8080/app/src/a.ts", map.sources.single().toExternalForm())
  }
}
