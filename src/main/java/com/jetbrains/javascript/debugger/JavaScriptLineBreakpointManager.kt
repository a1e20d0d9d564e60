/*
 * Translates IDE line breakpoints into VM breakpoint targets for a JavaScript debug process, and
 * translates VM breakpoints back into IDE breakpoints. createTarget picks a script-id,
 * regular-expression or script-name target. The choice depends on whether the breakpoint is
 * temporary, whether all files are local and whether the VM supports regexp targets. Breakpoints
 * whose source-mapped location is not yet known wait in a concurrent set, filled by
 * sourceMapNotFound and drained by sourceMapFound when a map loads. On suspend, the lookup methods
 * go through vmToIdeBreakpoints, and a separate first-line regexp breakpoint is kept in a volatile
 * field.
 */
package com.jetbrains.javascript.debugger

import com.intellij.openapi.util.SystemInfoRt
import com.intellij.util.SmartList
import com.intellij.util.Url
import com.intellij.util.containers.ContainerUtil
import com.intellij.util.containers.isNullOrEmpty
import com.intellij.xdebugger.XSourcePosition
import com.intellij.xdebugger.breakpoints.XLineBreakpoint
import org.jetbrains.debugger.BreakpointManager
import org.jetbrains.debugger.BreakpointTarget
import org.jetbrains.debugger.BreakpointTarget.ScriptId
import org.jetbrains.debugger.BreakpointTarget.ScriptName
import org.jetbrains.debugger.CallFrame
import org.jetbrains.debugger.LineBreakpointManager
import org.jetbrains.debugger.Location
import org.jetbrains.debugger.Script
import org.jetbrains.debugger.ScriptRegExpBreakpointTarget
import org.jetbrains.debugger.SourceInfo
import org.jetbrains.debugger.SuspendContext
import org.jetbrains.debugger.sourcemap.SourceMap

class JavaScriptLineBreakpointManager(private val debugProcess: JavaScriptDebugProcess<*>) : LineBreakpointManager(debugProcess) {
  /**
   * Written by setAnyFirstLineBreakpoint and only compared with equals in
   * isAnyFirstLineBreakpoint. It is volatile so that a thread other than the one that set it sees
   * the latest value.
   */
  @Volatile private var anyFirstLineBreakpoint: org.jetbrains.debugger.Breakpoint? = null

  private val actualLocationNotFound = ContainerUtil.newConcurrentSet<XLineBreakpoint<*>>()

  fun setAnyFirstLineBreakpoint(regExp: String, condition: String? = null) {
    val vm = debugProcess.vm!!
    val breakpointManager = vm.breakpointManager
    LOG.assertTrue(breakpointManager.regExpBreakpointSupported)
    anyFirstLineBreakpoint = breakpointManager.setBreakpoint(org.jetbrains.debugger.ScriptRegExpBreakpointTarget(regExp, null), 0, condition = condition)
  }

  override fun beforeBreakpointRemoved(breakpoint: XLineBreakpoint<*>, disable: Boolean) {
    // A disabled breakpoint stays pending so it can still be resolved by a later source map. Only
    // a real removal drops it from the set.
    if (!disable) {
      actualLocationNotFound.remove(breakpoint)
    }
  }

  override fun createTarget(breakpoint: XLineBreakpoint<*>?, breakpointManager: BreakpointManager, location: Location, isTemporary: Boolean): BreakpointTarget {
    val script = location.script
    // Temporary breakpoints, such as those made by doRunToLocation, skip the id and regexp targets
    // and fall through to the name-or-id choice below.
    if (!isTemporary) {
      if (script != null && debugProcess.isFilesOnlyInLocalFileSystem) {
        return ScriptId(script)
      }

      // A regexp target is used only for a local URL or one with a non-empty authority. Any other
      // URL ends up as a ScriptName or ScriptId target.
      if (breakpointManager.regExpBreakpointSupported && (location.url.isInLocalFileSystem() || !location.url.authority.isNullOrEmpty())) {
        return ScriptRegExpBreakpointTarget(createNameRegExp(location), debugProcess.getBreakpointLanguageHint(breakpoint, location))
      }
    }

    if (script == null) {
      return ScriptName(location.url.toExternalForm())
    }
    else {
      return ScriptId(script)
    }
  }

  private fun createNameRegExp(location: Location): String {
    // Example: with the property absent on a case-sensitive file system, matching is still
    // case-insensitive when isFilesOnlyInLocalFileSystem is true. The value "false" always gives
    // case-insensitive matching.
    val useCaseSensitiveUrl = System.getProperty("js.debug.url.case.sensitive").let {
      // an empty or "true" property value forces case-sensitive matching; without the property it depends on the file system
      if (it == null) SystemInfoRt.isFileSystemCaseSensitive && !debugProcess.isFilesOnlyInLocalFileSystem else it.isEmpty() || it.toBoolean()
    }

    // A file-path regexp is built only when the process itself implements FilePathRegExpCreator.
    // Otherwise the URL-based regexp is used.
    if (debugProcess.isFilesOnlyInLocalFileSystem && debugProcess is FilePathRegExpCreator) {
      return debugProcess.createFilePathRegExp(location.url, useCaseSensitiveUrl, debugProcess)
    }
    else {
      return createUrlRegExp(location, useCaseSensitiveUrl)
    }
  }

  fun sourceMapNotFound(breakpoint: XLineBreakpoint<*>) {
    actualLocationNotFound.add(breakpoint)
  }

  fun sourceMapFound(map: SourceMap, script: Script?, scriptUrl: Url?): List<Pair<XLineBreakpoint<*>, List<Location>>> {
    if (actualLocationNotFound.isEmpty()) {
      return listOf()
    }

    // Created lazily, so the common case of nothing resolving allocates no list and returns an
    // empty one.
    var sourceMapFound: MutableList<Pair<XLineBreakpoint<*>, List<Location>>>? = null
    val iterator = actualLocationNotFound.iterator()
    while (iterator.hasNext()) {
      val breakpoint = iterator.next()
      val actualLocations = getBreakpointRawLocation(breakpoint, debugProcess, map, script, scriptUrl)
      if (!actualLocations.isNullOrEmpty()) {
        // Removing through the iterator takes the resolved breakpoint out of the pending set.
        // Breakpoints the new map cannot place stay for the next map.
        iterator.remove()
        if (sourceMapFound == null) {
          sourceMapFound = SmartList<Pair<XLineBreakpoint<*>, List<Location>>>()
        }
        sourceMapFound.add(breakpoint to actualLocations!!)
      }
    }
    return sourceMapFound.orEmpty()
  }

  fun findTopFirstLineBreakpoint(context: SuspendContext<out CallFrame>, scriptName: String): XLineBreakpoint<*>? {
    val vm = debugProcess.vm ?: return null

    var result: XLineBreakpoint<*>? = null
    val breakLine = context.topFrame?.line ?: 0
    for (breakpoint in vm.breakpointManager.breakpoints) {
      if (!breakpoint.enabled || (breakpoint.line != 0 && breakpoint.line != breakLine)) {
        continue
      }

      val target = breakpoint.target
      // A regexp target matches on any substring via containsMatchIn, and a name target must be
      // equal. A script-id target matches either the external or the decoded form of its URL with
      // parameters trimmed.
      if (when (target) {
            is ScriptRegExpBreakpointTarget -> target.toString().toRegex().containsMatchIn(scriptName)
            is ScriptName -> scriptName == target.toString()
            is BreakpointTarget.ScriptId -> {
              val script = target.script
              scriptName == script.url.trimParameters().toExternalForm() || scriptName == script.url.trimParameters().toDecodedForm()
            }
            else -> false
          }) {
        // The first matching VM breakpoint ends the search even if it maps to no IDE breakpoint,
        // in which case null is returned.
        result = vmToIdeBreakpoints.get(breakpoint)?.firstOrNull()
        break
      }
    }
    return result
  }

  fun isAnyFirstLineBreakpoint(breakpoint: org.jetbrains.debugger.Breakpoint) = anyFirstLineBreakpoint == breakpoint

  fun findBreakpoints(vmBreakpoint: org.jetbrains.debugger.Breakpoint): List<XLineBreakpoint<*>> = vmToIdeBreakpoints.get(vmBreakpoint) ?: emptyList()

  fun findBreakpoints(breakpointsHit: List<org.jetbrains.debugger.Breakpoint>): Collection<XLineBreakpoint<*>> {
    if (breakpointsHit.isNotEmpty()) {
      for (breakpoint in breakpointsHit) {
        // only the IDE breakpoints of the first hit breakpoint that has any are reported
        val list = vmToIdeBreakpoints.get(breakpoint)
        if (list != null && list.isNotEmpty()) {
          return list
        }
      }
    }
    return emptyList()
  }

  override fun doRunToLocation(position: XSourcePosition): List<org.jetbrains.debugger.Breakpoint> {
    val urls = debugProcess.finder.getRemoteUrls(position.file)
    val locations = getRawLocations(debugProcess, urls, position)
    // A file that allows only source-mapped breakpoints cannot fall back to its raw position, so
    // the error is reported to the session.
    if (locations.isEmpty() && debugProcess.finder.isOnlySourceMappedBreakpoints(position.file)) {
      val message = "Cannot run to location, source location is not mapped: ${position}"
      debugProcess.session.reportError(message)
      LOG.warn(message)
      return emptyList()
    }

    if (locations.isEmpty()) {
      // With no mapped locations, a single temporary breakpoint goes on the first remote URL. The
      // column is -1 when the position is not a SourceInfo, and the code expects urls to be
      // non-empty.
      return listOf(doSetBreakpoint(breakpoint = null, location = Location(urls.first(), position.line, (position as? SourceInfo)?.column ?: -1), temporary = true))
    }

    // One temporary VM breakpoint is set per raw location.
    return locations.map { doSetBreakpoint(breakpoint = null, location = it, temporary = true) }
  }
}
