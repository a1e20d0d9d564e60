/*
 * Adapts the generic JavaScript debug process to Node.js over a V8 connection. When the session
 * must break on the first line, ordinary breakpoint setup is held back. The first synthetic
 * suspend then sets breakpoints and either stops at a user first-line breakpoint or resumes.
 * Source maps are looked up in the IDE whenever the VM cannot report them, either through a
 * sourceMappingURL or a sibling ".map" file. Console output is passed through Node and URL
 * filters.
 */
package com.jetbrains.nodeJs

import com.intellij.execution.CommonProgramRunConfigurationParameters
import com.intellij.execution.ExecutionResult
import com.intellij.execution.filters.UrlFilter
import com.intellij.execution.ui.ConsoleView
import com.intellij.javascript.debugger.DebuggableFileFinder
import com.intellij.javascript.debugger.JavaScriptDebugProcess
import com.intellij.javascript.debugger.SyntheticSuspendBreakpointInfo
import com.intellij.javascript.debugger.sourcemap.findSourceMapLocally
import com.intellij.javascript.debugger.sourcemap.getSourceMapUrl
import com.intellij.javascript.debugger.sourcemap.loadFromDataUri
import com.intellij.javascript.nodejs.NodeConsoleAdditionalFilter
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.util.io.FileUtil
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.VirtualFileManager
import com.intellij.util.Url
import com.intellij.util.Urls
import com.intellij.util.io.URLUtil
import com.intellij.xdebugger.XDebugSession
import java.io.File
import java.nio.file.Paths
import org.jetbrains.debugger.Script
import org.jetbrains.debugger.SuspendContext
import org.jetbrains.debugger.Vm
import org.jetbrains.debugger.connection.VmConnection
import org.jetbrains.debugger.sourcemap.SourceMap
import org.jetbrains.v8.V8Vm

abstract class NodeJsDebugProcessBase(session: XDebugSession,
                                      connection: VmConnection<Vm>,
                                      fileFinder: DebuggableFileFinder,
                                      private val isBreakOnFirstLine: Boolean,
                                      executionResult: ExecutionResult? = null) : JavaScriptDebugProcess<VmConnection<*>>(session, fileFinder, connection, executionResult) {
  override val isFilesOnlyInLocalFileSystem = true

  override fun createDebuggerViewSupport() = NodeJsDebuggerViewSupport(this)

  override fun isLineRelationshipComputable() = false

  override fun getBreakpointFileUrl(ideaUrl: String) = Urls.newLocalFileUrl(VirtualFileManager.extractPath(ideaUrl))

  /**
   * Returns false under break-on-first-line, so breakpoints are set later by initBreakpoints(true)
   * from the first synthetic suspend.
   */
  override fun checkCanInitBreakpoints() = !isBreakOnFirstLine && super.checkCanInitBreakpoints()

  override fun beforeInitBreakpoints(vm: Vm) {
    // Sets a first-line breakpoint that fires for any script whose path ends in ".js" and has no
    // node_modules directory segment.
    if (Registry.`is`("js.debugger.v8.use.any.breakpoint", true)) {
      val regExp = "^" + DIRECT_SLASH_OR_DISK_LETTER + "(?!.+" + SLASH + "node_modules" + SLASH + ".+).+" + "\\" + ".js" + "$"
      // Uses ANY_BREAKPOINT_CONDITION when V8Vm classes are loaded from a jar, otherwise reads the
      // condition script from the pre-installed plugins folder.
      val condition = if ("jar" == V8Vm::class.java.getResource("").protocol) ANY_BREAKPOINT_CONDITION else
        File(PathManager.getPreInstalledPluginsPath(),
                FileUtil.toSystemDependentName("JavaScriptDebugger/ChromeConnector/source/com/jetbrains/nodeJs/testCondition.js")).readText()
      lineBreakpointManager.setAnyFirstLineBreakpoint(vm, regExp, condition)
    }
    super.beforeInitBreakpoints(vm)
  }

  override fun getSyntheticSuspend(context: SuspendContext<*>, script: Script): SyntheticSuspendBreakpointInfo? {
    val vm = context.vm
    // The replace succeeds only while the key still holds null, so this branch runs at most once
    // per VM and only for a pause with no hit breakpoints.
    if (isBreakOnFirstLine && context.breakpointsHit.isEmpty() && vm.replace(firstSyntheticSuspendProcessedKey, null, true)) {
      initBreakpoints(true)

      val breakpoint = if (script.line != 0) null else {
        findSourceMap(vm, script)
        lineBreakpointManager.findTopFirstLineBreakpoints(context, script.url.toExternalForm())
                .firstOrNull({ isActualBreakFile(it, script) })
      }

      // A pause with no matching user breakpoint resumes at once and returns SKIP, so the
      // synthetic stop never shows in the UI.
      return if (breakpoint == null) {
        resume(vm)
        SyntheticSuspendBreakpointInfo.SKIP
      }
      else SyntheticSuspendBreakpointInfo(breakpoint)
    }
    return processBreakpointsHit(context, script, { findSourceMap(vm, it) })
  }

  override fun findSourceMapBeforeAdd(vm: Vm, script: Script, sourceMapUrl: String?): SourceMap? {
    // for node, look up the source map ourselves unless the VM can report it
    if (sourceMapUrl == null && script.sourceMap == null && vm is V8Vm && !vm.bootstrapped && !vm.hasJbDebuggerSupport) {
      return doFindSourceMap(vm, script)
    }
    return super.findSourceMapBeforeAdd(vm, script, sourceMapUrl)
  }

  private fun doFindSourceMap(vm: Vm, script: Script): SourceMap? {
    // Returns null when a map is already attached or the V8 VM reports source map URLs itself, so
    // no map is added twice.
    if (script.sourceMap != null || (vm as? V8Vm)?.isAbleToReportSourceMapUrl() == true) {
      return null
    }

    var sourceMapData: CharSequence? = null
    var sourceMapFile: Url? = null
    // A local script that is not a module name is resolved from disk by the shared helper. Other
    // scripts are located through findFile.
    if (script.url.isInLocalFileSystem && !isModuleName(script.url)) {
      // to find source map locally, we should find it on disk
      return findSourceMapLocally(script, this)
    }
    else {
      val file = findFile(script) ?: return null
      var url = getSourceMapUrl(file)
      if (url == null) {
        val sibling = file.parent.findChild(file.name + ".map")
        // A sibling map more than 100 timestamp units older than its script counts as stale. For
        // example, a script at 5000 and a map at 4850 give 4950 < 5000, so null is returned.
        if (sibling == null || (sibling.timeStamp + 100) < file.timeStamp) {
          return null
        }
        sourceMapFile = Urls.newLocalFileUrl(sibling)
      }
      else if (url.isEmpty()) {
        return null
      }
      else if (URLUtil.isDataUri(url)) {
        // An inline data URI is decoded into sourceMapData, and sourceMapFile stays null.
        sourceMapData = loadFromDataUri(url, script.url, session)
      }
      else {
        // A relative URL is resolved against the script's folder. For example, "out.js.map" next
        // to /app/out.js becomes /app/out.js.map after canonicalization with '/'.
        if (!Paths.get(url).isAbsolute) {
          url = file.parent.path + "/" + url
        }
        sourceMapFile = Urls.newLocalFileUrl(FileUtil.toCanonicalPath(url, '/'))
      }
    }

    // Exactly one of sourceMapFile and sourceMapData is set on every path that reaches here.
    return decodeSourceMap(sourceMapFile, sourceMapData, script)
  }

  private fun findSourceMap(vm: Vm, script: Script) {
    doFindSourceMap(vm, script)?.let {
      sourceMapFound(vm, it, script)
    }
  }

  override fun configureConsoleFilers(console: ConsoleView) {
    val project = session.project
    val runProfile = session.runProfile
    // The working directory is null when the run profile is not a
    // CommonProgramRunConfigurationParameters.
    val workingDirectory = (runProfile as? CommonProgramRunConfigurationParameters)?.workingDirectory
    console.addMessageFilter(NodeConsoleAdditionalFilter(project, workingDirectory))
    console.addMessageFilter(UrlFilter())
  }
}
