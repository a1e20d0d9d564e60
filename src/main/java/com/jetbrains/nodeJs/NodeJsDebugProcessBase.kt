/*
 * Drives a Node.js debugging session on top of the generic JavaScript debug process. It sets
 * breakpoints when the session starts, or, for remote run configurations, at the first synthetic
 * suspend. Later suspends go through first-line breakpoint handling. When the VM cannot report
 * source map URLs itself, it finds source maps from the script's own reference or from a sibling
 * ".map" file. For remote worker processes it hides the debugger tab once the process ends.
 */
package com.jetbrains.nodeJs

import com.intellij.execution.ExecutionResult
import com.intellij.execution.Executor
import com.intellij.execution.filters.UrlFilter
import com.intellij.execution.process.ProcessAdapter
import com.intellij.execution.process.ProcessEvent
import com.intellij.execution.ui.ConsoleView
import com.intellij.javascript.debugger.impl.DebuggableFileFinder
import com.intellij.javascript.nodejs.NodeConsoleAdditionalFilter
import com.intellij.openapi.util.io.FileUtil
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.VirtualFileManager
import com.intellij.util.Url
import com.intellij.util.Urls
import com.intellij.util.io.URLUtil
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.breakpoints.XBreakpointProperties
import com.intellij.xdebugger.breakpoints.XLineBreakpoint
import com.jetbrains.javascript.debugger.JavaScriptDebugProcess
import com.jetbrains.javascript.debugger.JavaScriptDebuggerViewSupport
import com.jetbrains.javascript.debugger.SyntheticSuspendBreakpointInfo
import com.jetbrains.javascript.debugger.sourcemap.getSourceMapUrl
import com.jetbrains.javascript.debugger.sourcemap.loadFromDataUri
import java.util.concurrent.atomic.AtomicBoolean
import org.jetbrains.debugger.Script
import org.jetbrains.debugger.SuspendContext
import org.jetbrains.debugger.Vm
import org.jetbrains.debugger.connection.VmConnection
import org.jetbrains.v8.V8Vm

abstract class NodeJsDebugProcessBase(session: XDebugSession,
                                      connection: VmConnection<Vm>,
                                      executionResult: ExecutionResult?,
                                      fileFinder: DebuggableFileFinder,
                                      private val executor: Executor) : JavaScriptDebugProcess<VmConnection<*>>(session, fileFinder, connection, executionResult) {
  /**
   * True for remote run configurations, so breakpoint setup waits for the first synthetic suspend
   * instead of happening at start.
   */
  private val delayedInitBreakpoints = session.runProfile is BaseNodeJSRemoteDebugRunConfiguration
  /**
   * compareAndSet on this flag lets only one suspend run the first-time setup, even if suspends
   * arrive on several threads.
   */
  private val firstSyntheticSuspendProcessed = AtomicBoolean()

  public override val isFilesOnlyInLocalFileSystem = true

  override fun createDebuggerViewSupport(): JavaScriptDebuggerViewSupport = NodeJsDebuggerViewSupport(this)

  override fun isLineRelationshipComputable() = false

  override fun sessionInitialized() {
    super.sessionInitialized()

    val remoteConf = session.runProfile as? BaseNodeJSRemoteDebugRunConfiguration ?: return
    // the tab of a worker process is hidden once that process terminates
    if (!remoteConf.isNodeWorkerProcess) {
      return
    }

    hideTabOnProcessTermination()
  }

  private fun hideTabOnProcessTermination() {
    val processHandler = processHandler
    // Shared by both branches so the tab is hidden the same way whether the process has already
    // ended or ends later.
    val doHide = { hideTab(session.project, session.runContentDescriptor, executor) }

    // A listener added after termination would never fire, so an already-ended process is handled
    // at once.
    if (processHandler.isProcessTerminated) {
      doHide()
    }
    else {
      processHandler.addProcessListener(object : ProcessAdapter() {
        override fun processTerminated(event: ProcessEvent) {
          // Removing the listener first makes the hide run once per handler.
          processHandler.removeProcessListener(this)
          doHide()
        }
      })
    }
  }

  /**
   * Keeps only the path part of the IDE URL and rebuilds it as a local file URL.
   */
  override fun getBreakpointFileUrl(ideaUrl: String): Url = Urls.newLocalFileUrl(VirtualFileManager.extractPath(ideaUrl))

  /**
   * Remote configurations answer false here; their breakpoints are set by the first pass in
   * getSyntheticSuspend.
   */
  override fun checkCanInitBreakpoints(): Boolean = !delayedInitBreakpoints && super.checkCanInitBreakpoints()

  override fun doSetBreakpoints() {
    // The registry flag defaults to true when unset.
    if (Registry.`is`("js.debugger.v8.use.any.breakpoint", true)) {
      // any .js file except those of the listed node_modules packages
      val regExp = '^'.toString() + DIRECT_SLASH_OR_DISK_LETTER + "(?!.+[\\/|\\\\]node_modules[\\/|\\\\](express|serve-favicon|body-parser|cookie-parser|morgan|debug|babel)[\\/|\\\\].+).+" + "\\" + ".([jJ][sS])" + '$'.toString()
      lineBreakpointManager.setAnyFirstLineBreakpoint(regExp, ANY_BREAKPOINT_CONDITION.value)
    }
    super.doSetBreakpoints()
  }

  override fun getSyntheticSuspend(context: SuspendContext<*>, script: Script): SyntheticSuspendBreakpointInfo? {
    if (firstSyntheticSuspendProcessed.compareAndSet(false, true)) {
      setBreakpoints(true)

      var breakpoint: XLineBreakpoint<XBreakpointProperties<*>>? = null
      if (script.line == 0) {
        findSourceMap(script)
        if (context.breakpointsHit.isEmpty()) {
          breakpoint = lineBreakpointManager.findTopFirstLineBreakpoint(context, script.url.toExternalForm()) as XLineBreakpoint<XBreakpointProperties<*>>?
        }
      }

      if (breakpoint == null) {
        breakpoint = lineBreakpointManager.findBreakpoints(context.breakpointsHit).firstOrNull() as XLineBreakpoint<XBreakpointProperties<*>>?
      }

      // With no matching breakpoint, execution resumes and SKIP tells the caller not to show this
      // pause.
      if (breakpoint == null) {
        resume()
        return SyntheticSuspendBreakpointInfo.SKIP
      }
      else {
        return SyntheticSuspendBreakpointInfo(breakpoint)
      }
    }

    // Every suspend after the first is handled as a possible first-line breakpoint, with source
    // map lookup as the callback.
    return processAnyFirstLineBreakpoint(context, script) { findSourceMap(it) }
  }

  private fun findSourceMap(script: Script) {
    if (script.sourceMap != null || (vm as? V8Vm)?.isAbleToReportSourceMapUrl == true) {
      return
    }

    val scriptFile = findFile(script) ?: return
    var sourceMapUrl: Url? = null
    var sourceMapData: CharSequence? = null

    var url = getSourceMapUrl(scriptFile)
    if (url == null) {
      val file = scriptFile.parent.findChild(scriptFile.name + ".map") ?: return
      // A map whose timestamp is more than 100 below the script's is treated as stale. For
      // example, 1000 + 100 < 1200 returns without a map.
      if (file.timeStamp + 100 < scriptFile.timeStamp) {
        return
      }
      sourceMapUrl = Urls.newLocalFileUrl(file)
    }
    else {
      if (url.isEmpty()) {
        return
      }
      else if (URLUtil.isDataUri(url)) {
        // Inline data URIs are decoded directly; if decoding gives null, no source map is used.
        sourceMapData = loadFromDataUri(url, script.url, session) ?: return
      }
      else {
        if (!FileUtil.isAbsolute(url)) {
          // A relative reference is resolved from the script's folder. For example, "out/a.js.map"
          // beside "/p/src" becomes "/p/src/out/a.js.map" before canonicalising.
          url = "${scriptFile.parent.path}/$url"
        }
        sourceMapUrl = Urls.newLocalFileUrl(FileUtil.toCanonicalPath(url, '/'))
      }
    }
    // At this point exactly one of sourceMapUrl and sourceMapData is set.
    val sourceMap = decodeSourceMap(sourceMapUrl, sourceMapData, script)
    if (sourceMap != null) {
      sourceMapFound(sourceMap, script)
    }
  }

  /**
   * Scripts whose path NodeJSFileFinder.isModuleName accepts count as library code, in addition to
   * the base rule.
   */
  override fun isLibraryFile(script: Script): Boolean = NodeJSFileFinder.isModuleName(script.url.path) || super.isLibraryFile(script)

  override fun configureConsoleFilers(console: ConsoleView) {
    console.addMessageFilter(NodeConsoleAdditionalFilter(session.project))
    console.addMessageFilter(UrlFilter())
  }
}
