/*
 * Maps one line of an original source file to locations in generated scripts by walking source map
 * mappings. getRawLocations either walks a single given source map that is tied to a script or
 * script URL, or falls back to processMappingsInLine. That fallback visits the process's preloaded
 * source maps first and then each script's own map that is not already preloaded. Before each map
 * is walked, the entry processor's scriptUrl and script fields are set, and they are cleared
 * afterwards, so mappings are attributed to the current target. One lazily built resolver is
 * shared by every map visited in a call.
 */
package com.jetbrains.javascript.debugger

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NullableLazyValue
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.Processor
import com.intellij.util.SmartList
import com.intellij.util.Url
import com.intellij.util.containers.ObjectIntHashMap
import com.intellij.xdebugger.XSourcePosition

import gnu.trove.TObjectObjectProcedure

import java.util.Arrays

import org.jetbrains.debugger.Location
import org.jetbrains.debugger.Script
import org.jetbrains.debugger.sourcemap.SourceMap
import org.jetbrains.debugger.sourcemap.SourceResolver.Resolver

/**
 * Takes the file and line from the debugger position and passes them to the overload below.
 */
fun getRawLocations(debugProcess: JavaScriptDebugProcess<*>, sourceUrls: List<Url>, sourcePosition: XSourcePosition, map: SourceMap? = null, script: Script? = null, scriptUrl: Url? = null): List<Location> {
  return getRawLocations(debugProcess, sourceUrls, sourcePosition.file, sourcePosition.line, map, script, scriptUrl)
}

fun getRawLocations(debugProcess: JavaScriptDebugProcess<*>, sourceUrls: List<Url>, sourceFile: VirtualFile, sourceLine: Int, map: SourceMap? = null, script: Script? = null, scriptUrl: Url? = null): List<Location> {
  val entryProcessor = MySourceEntriesProcessor()
  // use the given source map if it is linked to a script or a script url
  if (map != null && (script != null || scriptUrl != null)) {
    entryProcessor.processMappingsInLine(map, script, sourceUrls, sourceLine, sourceFile, createResolver(debugProcess.session.project, sourceFile), scriptUrl)
  }
  else {
    // otherwise search preloaded source maps and the source maps of the process scripts
    processMappingsInLine(debugProcess, sourceUrls, sourceFile, sourceLine, entryProcessor)
  }
  // Null means no map reported a mapping for this line, so the caller gets an empty list.
  if (entryProcessor.lineToFirstMapping == null) {
    return emptyList()
  }

  val list = SmartList<Location>()
  // Each key is the target a mapping was attributed to, either a Script or a Url, and each value
  // is keyed by generated line.
  for (entry in entryProcessor.lineToFirstMapping!!.entries) {
    val urlOrScript = entry.key
    // generated lines sorted
    for (line in entry.value!!.keys().apply { Arrays.sort(this) }) {
      val mappingEntry = entry.value!!.get(line)
      // The Location constructor is chosen by the key's type, and any key that is not a Script is
      // cast to Url.
      if (urlOrScript is Script) {
        list.add(Location(urlOrScript, mappingEntry.generatedLine, mappingEntry.generatedColumn))
      }
      else {
        list.add(Location(urlOrScript as Url, mappingEntry.generatedLine, mappingEntry.generatedColumn))
      }
    }
  }
  return list
}

fun processMappingsInLine(debugProcess: JavaScriptDebugProcess<*>,
                          sourceUrls: List<Url>,
                          sourceFile: VirtualFile,
                          sourceLine: Int,
                          entryProcessor: SourceEntriesProcessor) {

  val project = debugProcess.session.project
  val resolverLazyValue = createResolver(project, sourceFile)

  val preloadedSourceMaps = debugProcess.preloadedSourceMaps
  preloadedSourceMaps.process(object : TObjectObjectProcedure<Url, SourceMap> {
    override fun execute(url: Url, map: SourceMap): Boolean {
      // Only the URL identifies a preloaded map's target here, and it is reset after the map so
      // later scripts do not inherit it.
      entryProcessor.scriptUrl = url
      map.processMappingsInLine(sourceUrls, sourceLine, entryProcessor, sourceFile, resolverLazyValue)
      entryProcessor.scriptUrl = null
      return true
    }
  })

  debugProcess.forEachScript(object : Processor<Script> {
    override fun process(script: Script): Boolean {
      val map = script.sourceMap
      // Maps already walked as preloaded are skipped so the same mappings are not reported twice.
      if (map != null && !preloadedSourceMaps.containsMap(map)) {
        entryProcessor.processMappingsInLine(map, script, sourceUrls, sourceLine, sourceFile, resolverLazyValue)
      }
      return true
    }
  })
}

private fun SourceEntriesProcessor.processMappingsInLine(map: SourceMap,
                                                         script: Script?,
                                                         sourceUrls: List<Url>,
                                                         sourceLine: Int,
                                                         sourceFile: VirtualFile,
                                                         resolver: NullableLazyValue<Resolver>,
                                                         scriptUrl: Url? = null) {
  // An explicit scriptUrl takes precedence over the script's own URL, so when scriptUrl is null,
  // script must be non-null.
  this.scriptUrl = scriptUrl ?: script!!.url
  this.script = script
  map.processMappingsInLine(sourceUrls, sourceLine, this, sourceFile, resolver)
  // Both fields are cleared so mappings from a later map are not attributed to this target.
  this.scriptUrl = null
  this.script = null
}

internal fun createResolver(project: Project, sourceFile: VirtualFile): NullableLazyValue<Resolver> {
  return object : NullableLazyValue<Resolver>() {
    /**
     * The resolver is computed on demand, so FileUrlMapper extensions are queried only when a map
     * asks for it.
     */
    override fun compute(): Resolver? {
      for (mapper in FileUrlMapper.EP_NAME.extensions) {
        val resolver = mapper.createSourceResolver(sourceFile, project)
        // The first extension that returns a resolver wins, and later extensions are not
        // consulted.
        if (resolver != null) {
          return object : Resolver {
            /**
             * The adapter ignores the sourceFile argument and resolves through the mapper's
             * resolver with the captured project.
             */
            override fun resolve(sourceFile: VirtualFile?, map: ObjectIntHashMap<Url>) = resolver.resolve(map, project)
          }
        }
      }
      return null
    }
  }
}
