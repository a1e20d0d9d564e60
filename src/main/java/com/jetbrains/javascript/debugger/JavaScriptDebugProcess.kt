/*
 * Runs a JavaScript debug session over a VM connection. It turns IDE line breakpoints into VM
 * locations, decodes source maps as scripts arrive, maps VM frames back to source files, and
 * decides on each pause whether to show it, step again or resume. A listener registered in the
 * constructor receives connection events. scriptAdded loads source maps and passes new ones to
 * sourceMapFound, which re-sets the affected breakpoints through lineBreakpointManager. suspended
 * puts each pause through step-into matching, synthetic-suspend checks, stepping filters and
 * same-line skipping before it reports a position or a breakpoint to the session. findFile and
 * isScriptFileEquals share urlToFileCache, which updateRemoteUrlMappings clears.
 */
package com.jetbrains.javascript.debugger

import com.google.gson.JsonParseException
import com.intellij.diagnostic.AttachmentFactory
import com.intellij.diagnostic.LogMessageEx
import com.intellij.execution.ExecutionResult
import com.intellij.execution.console.GutterContentProvider
import com.intellij.execution.console.LanguageConsoleBuilder
import com.intellij.execution.console.LanguageConsoleView
import com.intellij.execution.process.ProcessHandler
import com.intellij.execution.ui.ConsoleView
import com.intellij.execution.ui.ExecutionConsole
import com.intellij.icons.AllIcons
import com.intellij.javascript.debugger.JSDebuggerBundle
import com.intellij.javascript.debugger.breakpoints.JavaScriptBreakpointType
import com.intellij.javascript.debugger.execution.RemoteDebuggingFileFinder
import com.intellij.javascript.debugger.execution.RemoteUrlMappingBean
import com.intellij.javascript.debugger.impl.DebuggableFileFinder
import com.intellij.javascript.debugger.impl.EvalScriptVirtualFile
import com.intellij.javascript.debugger.impl.JSDebugTabLayouter
import com.intellij.javascript.debugger.impl.JSDebuggerEditorsProvider
import com.intellij.javascript.debugger.impl.RemoteUrlMappingHelper
import com.intellij.javascript.debugger.settings.JavaScriptDebuggerSettings
import com.intellij.lang.javascript.JavaScriptFileType
import com.intellij.lang.javascript.psi.ecmal4.JSQualifiedNamedElement
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.application.runReadAction
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.Document
import com.intellij.openapi.project.IndexNotReadyException
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ProjectRootManager
import com.intellij.openapi.util.Condition
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.Ref
import com.intellij.openapi.util.SystemInfoRt
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileManager
import com.intellij.openapi.vfs.impl.http.HttpVirtualFile
import com.intellij.openapi.vfs.impl.http.RemoteFileState
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.testFramework.LightVirtualFile
import com.intellij.ui.AppUIUtil
import com.intellij.util.Consumer
import com.intellij.util.ExceptionUtil
import com.intellij.util.PairFunction
import com.intellij.util.Processor
import com.intellij.util.SmartList
import com.intellij.util.Url
import com.intellij.util.Urls
import com.intellij.util.containers.OrderedSet
import com.intellij.util.io.URLUtil
import com.intellij.util.io.socketConnection.ConnectionStatus
import com.intellij.xdebugger.DefaultDebugProcessHandler
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.XSourcePosition
import com.intellij.xdebugger.breakpoints.XBreakpoint
import com.intellij.xdebugger.breakpoints.XBreakpointHandler
import com.intellij.xdebugger.breakpoints.XLineBreakpoint
import com.intellij.xdebugger.evaluation.XDebuggerEvaluator
import com.intellij.xdebugger.ui.XDebugTabLayouter
import com.intellij.xdebugger.util.rejectedErrorReporter
import com.jetbrains.javascript.debugger.JavaScriptSmartStepIntoHandler.FunctionStepIntoVariant
import com.jetbrains.javascript.debugger.actions.ToggleExceptionBreakpointAction
import com.jetbrains.javascript.debugger.scripts.Scripts
import com.jetbrains.javascript.debugger.scripts.SourceTabManager
import com.jetbrains.javascript.debugger.sourcemap.PreloadedSourceMapList
import com.jetbrains.javascript.debugger.sourcemap.collectSourceMaps
import com.jetbrains.javascript.debugger.sourcemap.loadFile
import com.jetbrains.javascript.debugger.sourcemap.loadFromDataUri
import com.jetbrains.javascript.debugger.sourcemap.loadSourceMapData
import com.jetbrains.javascript.debugger.sourcemap.canonicalizeUrl
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.done
import org.jetbrains.concurrency.resolvedPromise
import org.jetbrains.concurrency.then
import org.jetbrains.debugger.CallFrame
import org.jetbrains.debugger.DebugEventAdapter
import org.jetbrains.debugger.DebugProcessImpl
import org.jetbrains.debugger.LineBreakpointHandler
import org.jetbrains.debugger.Location
import org.jetbrains.debugger.ProcessHandlerWrapper
import org.jetbrains.debugger.Script
import org.jetbrains.debugger.SourceInfo
import org.jetbrains.debugger.StepAction
import org.jetbrains.debugger.SuspendContext
import org.jetbrains.debugger.SuspendState
import org.jetbrains.debugger.VM_SCHEME
import org.jetbrains.debugger.connection.VmConnection
import org.jetbrains.debugger.sourcemap.SourceMap
import org.jetbrains.debugger.sourcemap.SourceResolver
import org.jetbrains.debugger.sourcemap.decodeSourceMap
import org.jetbrains.io.LocalFileFinder

import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Subclasses fix the connection type. The constructor hands the base class a smart-step-into
 * handler that routes the chosen variant back into this process, and the init block below
 * registers the event listener that drives every pause.
 */
abstract class JavaScriptDebugProcess<C : VmConnection<*>>(session: XDebugSession,
                                                           val finder: DebuggableFileFinder,
                                                           connection: C,
                                                           executionResult: ExecutionResult?) : DebugProcessImpl<C>(session,
                               connection,
                               JSDebuggerEditorsProvider(),
                               object : JavaScriptSmartStepIntoHandler(session) {
                                 /**
                                  * The variant is stored before the VM is told to step, so the
                                  * next suspended callback can check it in
                                  * processStepIntoFunction.
                                  */
                                 override fun startStepInto(variant: FunctionStepIntoVariant) {
                                   // The handler is created before this object exists, so it
                                   // reaches the process through the session rather than through a
                                   // captured reference.
                                   val process = mySession.debugProcess as JavaScriptDebugProcess<*>
                                   process.expectedFunction = variant
                                   process.continueVm(StepAction.IN)
                                 }
                               },
                               executionResult), Disposable {
  // validateBreakpoint uses this to fire the notification about a non-debuggable file.
  val remoteUrlMappingHelper = RemoteUrlMappingHelper(this)

  internal val sourceTabManager = SourceTabManager(this)
  // Written by startStepInto and read and cleared in processStepIntoFunction, so it is marked
  // volatile for access across threads.
  @Volatile
  private var expectedFunction: FunctionStepIntoVariant? = null
  // The same handler is used in createBreakpointHandlers and to match exception pauses in
  // suspended.
  private val exceptionBreakpointHandler = ChromeExceptionBreakpointHandler(this)

  // Null here; subclasses may override it to supply a provider.
  open val valueMarkerProvider: V8ValueMarkerProvider? = null

  protected val lineBreakpointManager = JavaScriptLineBreakpointManager(this)

  // Makes setBreakpoints do its work at most once, whichever of the direct call and the state
  // listener gets there first.
  private val breakpointsInitiated = AtomicBoolean()
  private val connectedListenerAdded = AtomicBoolean()

  protected val consolePrinter: ConsolePrinter
  // The console printer also serves as the gutter provider for the REPL console built in
  // createLanguageConsoleView.
  protected val gutterContentProvider: GutterContentProvider? get() = consolePrinter

  val debuggerViewSupport: JavaScriptDebuggerViewSupport

  var isElementsInspectorEnabled = false

  // Set through setLayouter. While it is null, createTabLayouter returns a new JSDebugTabLayouter.
  private var layouter: XDebugTabLayouter? = null

  // Breakpoints can only be sent once connected. A single state listener, guarded by
  // connectedListenerAdded, installs them when the connection comes up; it is added before the
  // state is read, so a connection that comes up in between is not missed. A false return tells
  // the caller that nothing was set now.
  override fun checkCanInitBreakpoints(): Boolean {
    // compareAndSet makes sure repeated calls add only one listener.
    if (connectedListenerAdded.compareAndSet(false, true)) {
      // Passing true makes the listener also run doSetBreakpoints. If the direct call below has
      // already run, breakpointsInitiated turns this into a no-op.
      connection.stateChanged { if (it.status == ConnectionStatus.CONNECTED) setBreakpoints(true) }
    }

    if (connection.state.status == ConnectionStatus.CONNECTED) {
      // Passing false only collects source maps and returns true, so the caller goes on with
      // breakpoint setup itself. It returns false if the listener already did the work.
      return setBreakpoints(false)
    }
    return false
  }

  // Builds the handler array in a fixed order: index 0 is the line handler for
  // JavaScriptBreakpointType, index 1 is the exception handler, and one LineBreakpointHandler
  // follows for each extra breakpoint type class. All line handlers share lineBreakpointManager.
  override fun createBreakpointHandlers(): Array<XBreakpointHandler<*>> {
    // Classes reported by JavaScriptDebugAware extensions are gathered into an OrderedSet, so a
    // class reported twice gets only one handler and the first-seen order is kept. For example,
    // two extensions naming the same class give an array of 3.
    var additionalHandlers: OrderedSet<Class<*>>? = null
    for (debugAware in JavaScriptDebugAware.EP_NAME.extensions) {
      val breakpointTypeClass = debugAware.breakpointTypeClass
      if (breakpointTypeClass != null) {
        if (additionalHandlers == null) {
          additionalHandlers = OrderedSet()
        }
        additionalHandlers.add(breakpointTypeClass)
      }
    }

    val lineBreakpointHandler = LineBreakpointHandler(JavaScriptBreakpointType::class.java, lineBreakpointManager)
    val handlers = if (additionalHandlers == null) {
      arrayOf<XBreakpointHandler<*>>(lineBreakpointHandler, exceptionBreakpointHandler)
    }
    else {
      val breakpointTypeClasses = additionalHandlers
      Array<XBreakpointHandler<*>>(2 + breakpointTypeClasses.size) {
        when (it) {
          0 -> lineBreakpointHandler
          1 -> exceptionBreakpointHandler
          else -> LineBreakpointHandler(breakpointTypeClasses[it - 2], lineBreakpointManager)
        }
      }
    }
    return handlers
  }

  // Only the first call gets past the compareAndSet and returns true. Source maps from the remote
  // URL mappings are collected before doSetBreakpoints runs.
  protected fun setBreakpoints(setBreakpoints: Boolean): Boolean {
    if (!breakpointsInitiated.compareAndSet(false, true)) {
      return false
    }

    if (finder is RemoteDebuggingFileFinder) {
      collectSourceMaps(this, finder.mappings)
    }

    if (setBreakpoints) {
      doSetBreakpoints()
    }
    return true
  }

  // Initializes the session's breakpoints inside a read action. Subclasses may override this to
  // change how breakpoints are set.
  protected open fun doSetBreakpoints() {
    runReadAction {
      session.initBreakpoints()
    }
  }

  // Does nothing while vm is null. Otherwise each script is passed to the given processor through
  // the script manager.
  fun forEachScript(scriptProcessor: Processor<Script>) {
    vm?.scriptManager?.forEachScript(object : Processor<Script> {
      override fun process(script: Script) = scriptProcessor.process(script)
    })
  }

  // A DefaultDebugProcessHandler is returned unchanged. Any other handler is wrapped in a
  // ProcessHandlerWrapper bound to this process.
  override fun doGetProcessHandler(): ProcessHandler {
    val handler = super.doGetProcessHandler()
    return if (handler is DefaultDebugProcessHandler) handler else ProcessHandlerWrapper(this, handler)
  }

  // True by default only when there is no real process handler. Subclasses may override it.
  protected open val isRemoveAllBreakpointsOnStop: Boolean
    get() = realProcessHandler == null

  // A process that is already disposed returns a resolved promise, so repeated stops do nothing.
  // The returned promise is the breakpoint-removal-then-detach chain, or the detach alone.
  override fun stopAsync(): Promise<*> {
    if (Disposer.isDisposed(this)) {
      return resolvedPromise<Any?>()
    }

    val consoleView = session.consoleView
    if (consoleView is LanguageConsoleView) {
      try {
        // Console input is turned off on the EDT. A failure is logged instead of thrown, so the
        // detach below still runs.
        AppUIUtil.invokeOnEdt { consoleView.setInputEnabledWhilePaused(false) }
      }
      catch (e: Exception) {
        LOG.error(e)
      }
    }

    val promise: Promise<*>
    if (isRemoveAllBreakpointsOnStop && vm != null) {
      // Detaching is chained after the removal of all breakpoints, so the removal requests go out
      // while the connection is still attached. It needs a live vm.
      promise = lineBreakpointManager.removeAllBreakpoints().then { connection.detachAndClose() }
    }
    else {
      promise = connection.detachAndClose()
    }
    // processed runs on success and on failure alike, so the process is disposed even if detaching
    // fails.
    promise.processed(object : Consumer<Any?> {
      override fun consume(it: Any?) {
        Disposer.dispose(this@JavaScriptDebugProcess)
      }
    })
    return promise
  }

  // A cached file that has become invalid is dropped and looked up again. remove(url, result) only
  // removes the entry if it still maps to that file.
  fun findFile(url: Url): VirtualFile? {
    var result = urlToFileCache[url]
    if (result != null) {
      if (!result.isValid) {
        urlToFileCache.remove(url, result)
      }
      else {
        return result
      }
    }

    result = finder.findFile(url, session.project)
    // Only found files are cached, so a missing file is queried from the finder again on every
    // call. putIfAbsent keeps the first entry if two lookups race.
    if (result != null) {
      urlToFileCache.putIfAbsent(url, result)
    }
    return result
  }

  // Returns true when no step-into target is pending or the top frame is the target; a match
  // clears the target. On a mismatch the VM keeps going and false tells suspended to stop handling
  // this pause: the first mismatch steps OUT, because repeatStepInto flips from false to true, and
  // later mismatches step IN.
  private fun processStepIntoFunction(context: SuspendContext<*>, script: Script): Boolean {
    val currentExpectedFunction = expectedFunction
    if (currentExpectedFunction != null) {
      val topFrame = context.topFrame
      if (topFrame == null || !compareFunctions(currentExpectedFunction, topFrame, script)) {
        continueVm(if (repeatStepInto.compareAndSet(false, true)) StepAction.OUT else StepAction.IN)
        return false
      }
      expectedFunction = null
    }
    return true
  }

  // The returns inside runReadAction leave compareFunctions itself, because the lambda is inlined.
  // The PSI element must still be valid, have a file and a document, and that document must have
  // more lines than the frame's line number.
  private fun compareFunctions(expectedFunction: FunctionStepIntoVariant, topFrame: CallFrame, script: Script): Boolean {
    val element = expectedFunction.element as JSQualifiedNamedElement
    var virtualFile: VirtualFile? = null
    var document: Document? = null
    runReadAction {
      if (!element.isValid) {
        return false
      }

      val psiFile = element.containingFile
      virtualFile = psiFile.virtualFile ?: return false
      document = PsiDocumentManager.getInstance(psiFile.project).getDocument(psiFile)
      if (document == null || document!!.lineCount <= topFrame.line) {
        return false
      }

      val frameOffset = document!!.getLineStartOffset(topFrame.line) + topFrame.column
      val e = PsiTreeUtil.getParentOfType(psiFile.findElementAt(frameOffset), element.javaClass, false)
      if (element != e) {
        return false
      }
    }

    val fileForScript = findFile(script) ?: return false
    // The script must also resolve to the element's file at the element's starting line, so a
    // match in the PSI alone is not enough when the script came from another file.
    return isScriptFileEquals(script, fileForScript, virtualFile!!, document!!.getLineNumber(element.node.startOffset))
  }

  /**
   * skip call will be performed
   */
  protected open fun getSyntheticSuspend(context: SuspendContext<*>, script: Script): SyntheticSuspendBreakpointInfo? {
    // Returning null makes suspended fall back to hasBreakProblem. A result whose isSkipped is
    // true makes suspended return at once.
    return null
  }

  // The map is attached to the script only if the script had none. In that case the script is
  // re-registered in sourceTabManager at the end so its tabs reflect the map. The manager returns
  // each breakpoint affected by the map together with its new locations.
  fun sourceMapFound(map: SourceMap, script: Script?, scriptUrl: Url? = null, setPromises: MutableList<Promise<*>>? = null) {
    val reAddToSourceTabManager = script != null && script.sourceMap == null
    if (reAddToSourceTabManager) script!!.sourceMap = map

    val breakpoints = lineBreakpointManager.sourceMapFound(map, script, scriptUrl)
    if (breakpoints.isEmpty()) {
      return
    }

    var currentBreakpoint: XBreakpoint<*>? = null
    val context = vm?.suspendContextManager?.context
    val frame = context?.topFrame
    // A Ref is only needed when the caller wants the set promises. It is reused for every
    // breakpoint and read right after each setBreakpoint.
    val promiseRef = if (setPromises == null) null else Ref<Promise<*>>()
    for ((breakpoint, locations) in breakpoints) {
      // If the VM is paused exactly at one of a breakpoint's new locations, in a file that belongs
      // to that breakpoint, that breakpoint is left in place rather than removed and re-added.
      // Only the first such breakpoint is kept.
      if (currentBreakpoint == null && frame != null) {
        // check to avoid unnecessary remove - add (avoid actual manipulation with breakpoint in vm)

        var hit = false
        for (location in locations) {
          if (frame.line == location.line && frame.column == location.column) {
            val contextScript = context.script
            if (contextScript != null && isActualBreakFile(breakpoint, contextScript)) {
              hit = true
              break
            }
          }
        }

        if (hit) {
          currentBreakpoint = breakpoint
          continue
        }
      }

      // The old VM breakpoint is removed before the new locations are set, so the VM does not keep
      // both.
      lineBreakpointManager.doRemoveBreakpoint(breakpoint)
      lineBreakpointManager.setBreakpoint(breakpoint, locations, promiseRef)
      if (promiseRef != null) {
        promiseRef.get()?.let { setPromises!!.add(it) }
      }
    }

    // currentBreakpoint is only set when frame is not null, and frame came from context, so
    // context is not null here. The current pause is reported as a hit on that breakpoint.
    currentBreakpoint?.let {
      processBreakpoint(context!!, it, context.script!!)
    }

    if (reAddToSourceTabManager) {
      sourceTabManager.removeScript(script!!)
      sourceTabManager.addScript(script)
    }
  }

  // Delegates to the base overload with a JavaScriptSuspendContext built for the given script.
  private fun processBreakpoint(suspendContext: SuspendContext<*>, breakpoint: XBreakpoint<*>?, script: Script) {
    // no breakpoint wants this pause (an exception no exception breakpoint matches), so the VM goes on
    if (breakpoint == null) resume() else processBreakpoint(suspendContext, breakpoint, JavaScriptSuspendContext(this, suspendContext, script))
  }

  fun isDebuggable(file: VirtualFile): Boolean {
    // Eval script files are debuggable without asking the finder.
    return file is EvalScriptVirtualFile || finder.isDebuggable(file, session.project)
  }

  open fun getCurrentLocationUrl(): Url? = null

  // Acts only when the finder is a RemoteDebuggingFileFinder and reports that the mappings
  // changed. Cached URL-to-file entries were found under the old mappings, so the cache is cleared
  // before all breakpoints are updated.
  fun updateRemoteUrlMappings(mappings: List<RemoteUrlMappingBean>) {
    val finder = finder
    if (finder is RemoteDebuggingFileFinder && finder.updateRemoteUrlMapping(mappings)) {
      urlToFileCache.clear()
      lineBreakpointManager.updateAllBreakpoints()
    }
  }

  override fun runToPosition(position: XSourcePosition) {
    lineBreakpointManager.runToLocation(position)
  }

  override fun dispose() {
  }

  fun onViewSettingsChanged() {
  }

  fun onSteppingFiltersChanged() {
  }

  override fun createTabLayouter(): XDebugTabLayouter {
    var layouter = layouter
    // The stored layouter is used when setLayouter was called. Otherwise a JSDebugTabLayouter is
    // built for this call.
    if (layouter == null) layouter = JSDebugTabLayouter(this)
    return layouter
  }

  fun setLayouter(value: XDebugTabLayouter) {
    this.layouter = value
  }

  protected open fun createDebuggerViewSupport(): JavaScriptDebuggerViewSupport {
    return JavaScriptDebuggerViewSupport(this)
  }

  override fun registerAdditionalActions(leftToolbar: DefaultActionGroup, topToolbar: DefaultActionGroup, settings: DefaultActionGroup) {
    // Adds the exception breakpoint toggle to the left toolbar. The top and settings groups get
    // nothing here.
    leftToolbar.add(ToggleExceptionBreakpointAction())
  }

  // 0 - script was not found, so, we don't have to set breakpoint
  override fun getLocationsForBreakpoint(breakpoint: XLineBreakpoint<*>): List<Location> {
    // A breakpoint without a source position is sent as one location built from its stored file
    // URL. An unparsable URL gives no locations, so nothing is set.
    val position = breakpoint.sourcePosition
    if (position == null) {
      val parsedUrl = getBreakpointFileUrl(breakpoint.fileUrl)
      return if (parsedUrl == null) emptyList() else listOf(Location(parsedUrl, breakpoint.line))
    }

    val file = position.file
    // In local-only mode a file outside the local file system gets no locations.
    if (isFilesOnlyInLocalFileSystem && !file.isInLocalFileSystem) {
      return emptyList()
    }

    // Marks the breakpoint invalid if the file is not debuggable, but location lookup still goes
    // on.
    validateBreakpoint(breakpoint, file)

    val urls = finder.getRemoteUrls(file)
    val locations = getRawLocations(this, urls, position)
    // When no source-mapped location exists, the manager is told the source map is missing. The
    // result is then empty for files that allow only source-mapped breakpoints, and otherwise one
    // location per remote URL at the breakpoint's line.
    if (locations.isEmpty()) {
      lineBreakpointManager.sourceMapNotFound(breakpoint)
      return when {
        finder.isOnlySourceMappedBreakpoints(file) -> emptyList<Location>()
        else -> urls.mapTo(SmartList<Location>()) { Location(it, position.line) }
      }
    }
    else if (locations.size == 1) {
      // A single location has its column dropped, so the VM sets a breakpoint for the whole line.
      // Multiple locations keep their columns.
      return listOf(locations.first().withoutColumn())
    }
    return locations
  }

  // Parses the breakpoint's stored IDE URL. Subclasses may override this; a null result yields no
  // locations.
  protected open fun getBreakpointFileUrl(ideaUrl: String): Url? = Urls.parseFromIdea(ideaUrl)

  // Shows the invalid-breakpoint icon with a message for files that are not debuggable. The
  // notification is fired only when the finder asks for it for this file.
  private fun validateBreakpoint(breakpoint: XLineBreakpoint<*>, file: VirtualFile) {
    if (!isDebuggable(file)) {
      session.updateBreakpointPresentation(breakpoint, AllIcons.Debugger.Db_invalid_breakpoint, JSDebuggerBundle.message("error.message.remote.url.is.not.specified"))
      if (finder.showNonDebuggableFileNotification(file)) {
        remoteUrlMappingHelper.fireNonDebuggableFileNotification(file)
      }
    }
  }

  fun findFile(script: Script): VirtualFile? {
    return findFile(script.url)
  }

  fun getSourceInfo(rawFunctionName: String?, script: Script, line: Int, column: Int): SourceInfo? {
    val sourceMap = script.sourceMap
    if (sourceMap != null) {
      var mapping = sourceMap.mappings.get(line, if (column == -1) 0 else column)
      if (mapping == null) {
        mapping = sourceMap.mappings.get(line - 1, if (column == -1) 0 else column)
      }
      val sourceIndex = mapping?.source ?: -1
      if (sourceIndex == -1) {
        return createSourceInfo(null, rawFunctionName, findFileOrCreateVm(script), line, column)
      }

      val source = sourceMap.sourceResolver.getSource(mapping!!)
      // The source file is searched in order: the resolved URL through findFile, then a local file
      // path, then a raw source starting with '.' relative to the script file's folder, then the
      // source URL in the virtual file system.
      var file = if (source == null) null else findFile(source)
      if (file == null) {
        val localFilePath = sourceMap.sourceResolver.getLocalFilePath(mapping)
        if (localFilePath != null) {
          file = LocalFileFinder.findFile(localFilePath)
        }
        else {
          val rawSource = sourceMap.sourceResolver.getRawSource(mapping)
          if (rawSource?.firstOrNull() == '.') {
            file = findFile(script)?.parent?.findFileByRelativePath(rawSource)
          }
          else if (source != null) {
            file = VirtualFileManager.getInstance().findFileByUrl(source.toExternalForm())
          }
        }

        // If no file is found, the map's embedded content is turned into a file. Without content,
        // the raw position is reported in the script's remote file instead, or null if there is
        // none.
        if (file == null) {
          val content = sourceMap.sourceResolver.getSourceContent(mapping)
          if (content == null) {
            LOG.warn("Cannot find source file $source, script ${script.url}")
            return Scripts.findRemoteFile(script, script.url)?.let {
              createSourceInfo(null, rawFunctionName, it, line, column)
            }
          }
          file = Scripts.createFile(source!!, script, content, mapping.source)
        }
      }
      // The mapped name and the source line and column from the mapping replace the raw ones.
      return createSourceInfo(mapping.name, rawFunctionName, file, mapping.sourceLine, mapping.sourceColumn)
    }

    return findFileOrCreateVm(script)?.let {
      createSourceInfo(null, rawFunctionName, it, line, column)
    }
  }

  // Tries the finder-backed cache first, then a remote file for the script's URL.
  private fun findFileOrCreateVm(script: Script): VirtualFile? {
    var file = findFile(script)
    if (file == null) {
      file = Scripts.findRemoteFile(script, script.url)
    }
    return file
  }

  // An HTTP file whose download failed gets an asynchronous, non-recursive refresh before use. The
  // function name is the source-mapped name when present, else the normalized raw name.
  // SourceInfo.create is asserted to return non-null.
  private fun createSourceInfo(sourceFunctionName: String?, rawFunctionName: String?, file: VirtualFile?, sourceLine: Int, sourceColumn: Int): SourceInfo {
    if (file is HttpVirtualFile) {
      val fileInfo = file.fileInfo
      if (fileInfo?.state == RemoteFileState.ERROR_OCCURRED) {
        file.refresh(true, false)
      }
    }
    return SourceInfo.create(sourceFunctionName ?: if (rawFunctionName == null) null else normalizeMemberName(rawFunctionName), file, sourceLine, sourceColumn)!!
  }

  // The first JavaScriptDebugAware extension that returns non-null decides the name. Otherwise
  // "(anonymous function)" becomes an empty string, and any other name goes to the subclass hook,
  // which returns it unchanged by default.
  fun normalizeMemberName(name: String): String {
    var conclusiveMatch = JavaScriptDebugAware.EP_NAME.extensions.firstNotNullOfOrNull {
      it.normalizeMemberName(name)
    }
    if (conclusiveMatch == null) {
      conclusiveMatch = if ("(anonymous function)" == name) "" else normalizeMemberNameIfNotProcessedByDebugAware(name)
    }
    return conclusiveMatch
  }

  @Suppress("MemberVisibilityCanBePrivate")
  protected open fun normalizeMemberNameIfNotProcessedByDebugAware(name: String): String {
    return name
  }

  // Falls back to a plain virtual file system lookup of the URL when the finder knows no file for
  // it.
  fun findFileOrAny(url: Url): VirtualFile? {
    var file = findFile(url)
    if (file == null) {
      file = VirtualFileManager.getInstance().findFileByUrl(url.toExternalForm())
    }
    return file
  }

  // Needs a non-null vm. Frames in different script objects still count as the same place if both
  // resolve to the same file or the same canonical file.
  private fun sameSourceLine(location1: CallFrame?, location2: CallFrame?): Boolean {
    if (location1 == null || location2 == null) {
      return false
    }

    val vm = vm!!
    val scriptManager = vm.scriptManager
    val script1 = scriptManager.getScript(location1) ?: return false
    val script2 = scriptManager.getScript(location2) ?: return false
    if (script1 !== script2) {
      val file1 = findFile(script1) ?: return false
      val file2 = findFile(script2) ?: return false
      if (file1 != file2 && file1.canonicalFile != file2.canonicalFile) {
        return false
      }
    }

    val line1 = location1.line
    val line2 = location2.line
    val sourceMap = script1.sourceMap

    return if (sourceMap == null) {
      line1 == line2
    }
    else {
      sourceMap.getSourceLineByRawLocation(line1, location1.column) == sourceMap.getSourceLineByRawLocation(line2, location2.column)
    }
  }

  // Returns null when no VM breakpoints were hit or the hits are run-to-cursor breakpoints.
  // Otherwise the first IDE line breakpoint tied to a hit VM breakpoint whose file matches this
  // script is reported.
  private fun hasBreakProblem(context: SuspendContext<*>, script: Script): SyntheticSuspendBreakpointInfo? {
    val vmBreakpoints = context.breakpointsHit
    if (vmBreakpoints.isEmpty() || lineBreakpointManager.isRunToCursorBreakpoints(vmBreakpoints)) {
      return null
    }

    for (vmBreakpoint in vmBreakpoints) {
      for (lineBreakpoint in lineBreakpointManager.findBreakpoints(vmBreakpoint)) {
        if (isActualBreakFile(lineBreakpoint, script)) return SyntheticSuspendBreakpointInfo(lineBreakpoint)
      }
    }

    // breakpoints were hit, but none of them belongs to this script
    if (lastStep == null) {
      resume()
      return SyntheticSuspendBreakpointInfo.SKIP
    }

    return null
  }

  // Scripts with the VM scheme bypass the stepping filters. Other URLs are matched without
  // parameters and in decoded form, and any matching filter forbids stepping in. The library check
  // applies only while disableDoNotStepIntoLibraries is false.
  private fun isSteppingAllowed(script: Script): Boolean {
    val url = script.url
    if (VM_SCHEME != url.scheme) {
      val steppingFilters = JavaScriptDebuggerSettings.getInstance().computedSteppingFilters
      if (!steppingFilters.isEmpty()) {
        val urlAsString = url.trimParameters().toDecodedForm()
        for (fileNameMatcher in steppingFilters) {
          if (fileNameMatcher.accept(urlAsString)) {
            return false
          }
        }
      }
    }

    return disableDoNotStepIntoLibraries || checkLibraryStepCondition(script)
  }

  // True when the setting not to step into library code is off, or when the script is not a
  // library file.
  private fun checkLibraryStepCondition(script: Script): Boolean {
    return !JavaScriptDebuggerSettings.getInstance().isDoNotStepIntoLibraryCode || !isLibraryFile(script)
  }

  // A breakpoint without a source position, or a script whose file cannot be found, is not ruled
  // out and counts as matching.
  private fun isActualBreakFile(breakpoint: XBreakpoint<*>, script: Script): Boolean {
    val breakpointPosition = breakpoint.sourcePosition
    if (breakpointPosition == null) {
      return true
    }

    val fileForScript = findFile(script)
    if (fileForScript != null) {
      val file = breakpointPosition.file
      if (!isScriptFileEquals(script, fileForScript, file, breakpointPosition.line)) {
        return false
      }
    }
    return true
  }

  // Equal files match at once. Files that match only through canonical files also match, and the
  // script URL is then cached as pointing to the expected file.
  private fun isScriptFileEquals(script: Script, fileForScript: VirtualFile, expectedFile: VirtualFile, expectedLine: Int): Boolean {
    if (fileForScript == expectedFile) {
      return true
    }

    val scriptUrl = script.url
    if (fileForScript != expectedFile.canonicalFile && expectedFile != fileForScript.canonicalFile) {
      // Otherwise the script URL is compared with the expected file's remote URLs, ignoring
      // parameters and using the file system's case sensitivity. If that fails, the expected line
      // is mapped to raw locations and their URLs are compared.
      val expectedIdeUrls = finder.getRemoteUrls(expectedFile)
      if (Urls.equalsIgnoreParameters(scriptUrl, expectedIdeUrls, SystemInfoRt.isFileSystemCaseSensitive)) {
        return true
      }
      else {
        return getRawLocations(this, expectedIdeUrls, expectedFile, expectedLine).any { Urls.equals(it.url, scriptUrl, SystemInfoRt.isFileSystemCaseSensitive, true) }
      }
    }
    else {
      urlToFileCache.put(scriptUrl, expectedFile)
      return true
    }
  }

  protected open fun isLibraryFile(script: Script): Boolean {
    return isLibraryFile(script, null)
  }

  // Native scripts always count as library code. Otherwise the file counts if it is in library
  // sources or classes, or if it is outside project content and the script has no source map.
  // While indexes are not ready, the answer is false.
  internal fun isLibraryFile(script: Script?, sourceFile: VirtualFile?): Boolean {
    if (script != null && script.type == Script.Type.NATIVE) {
      return true
    }

    val file = if (sourceFile == null && script != null) findFile(script) else sourceFile
    if (file != null) {
      try {
        return runReadAction {
          val fileIndex = ProjectRootManager.getInstance(session.project).fileIndex
          fileIndex.isInLibrarySource(file) || fileIndex.isInLibraryClasses(file) ||
                 !fileIndex.isInContent(file) && (script == null || script.sourceMap == null)
        }
      }
      catch (ignored: IndexNotReadyException) {
      }
    }
    return false
  }

  // Shows the overlay, drops any run-to-location breakpoints and reports the pause to the session.
  // Subclasses may override this.
  protected open fun suspendedWithoutBreakpoint(context: SuspendContext<*>, script: Script, lastStep: StepAction?) {
    setOverlay()
    lineBreakpointManager.clearRunToLocationBreakpoints()
    session.positionReached(JavaScriptSuspendContext(this, context, script))
  }

  open fun getBreakpointLanguageHint(breakpoint: XLineBreakpoint<*>?, location: Location): String? {
    return null
  }

  // Without inline data the map is read from a file. A local map URL is read from its path.
  // Otherwise the map is looked for next to the script's own file by name, so app.js leads to
  // app.js.map in the same folder.
  fun decodeSourceMap(sourceMapUrl: Url?, sourceMapData: CharSequence?, script: Script): SourceMap? {
    var sourceMapData = sourceMapData
    if (sourceMapData == null) {
      if (sourceMapUrl == null) {
        return null
      }

      var virtualFile: VirtualFile?
      if (sourceMapUrl.isInLocalFileSystem) {
        virtualFile = LocalFileFinder.findFile(sourceMapUrl.path)
      }
      else {
        val file = findFile(script)
        virtualFile = file?.let { it.parent.findChild(it.name + ".map") }
      }

      if (virtualFile == null) {
        LOG.info("Cannot find source map $sourceMapUrl")
        return null
      }

      try {
        sourceMapData = virtualFile.loadFile()
      }
      catch (e: IOException) {
        LOG.error(e)
        return null
      }
    }
    // The map URL is used as the base for resolving sources, or the script URL when there is no
    // map URL.
    return decodeSourceMap(sourceMapData, sourceMapUrl ?: script.url, true, script)
  }

  // Malformed JSON is only logged as a warning. Any other failure is logged as an error with the
  // map text attached. Both cases return null.
  fun decodeSourceMap(sourceMapData: CharSequence, baseUrl: Url, baseUrlIsFile: Boolean, script: Script? = null): SourceMap? {
    try {
      return decodeSourceMap(sourceMapData) { sourceUrls, sourceContents ->
        createSourceMapSourceResolver(sourceUrls, sourceContents, baseUrl, baseUrlIsFile, script)
      }
    }
    catch (e: JsonParseException) {
      LOG.warn("Cannot decode sourcemap $baseUrl", e)
    }
    catch (e: Throwable) {
      LOG.error(LogMessageEx.createEvent("Cannot decode sourcemap $baseUrl", ExceptionUtil.getThrowableText(e), AttachmentFactory.createAttachment(
        LightVirtualFile(sourceMapData.toString()))))
    }
    return null
  }

  // Subclasses may override this to resolve a map's source URLs differently, for example using the
  // script.
  protected open fun createSourceMapSourceResolver(sourceUrls: List<String>,
                                                   sourceContents: List<String>?,
                                                   baseUrl: Url,
                                                   baseUrlIsFile: Boolean,
                                                   script: Script?): SourceResolver {
    return SourceResolver(sourceUrls, isFilesOnlyInLocalFileSystem, baseUrl, sourceContents, baseUrlIsFile)
  }

  // scriptAdded checks these maps by URL before loading or decoding one itself.
  internal val preloadedSourceMaps = PreloadedSourceMapList()

  // When true, breakpoints in non-local files get no locations, and source resolvers are built in
  // the same mode.
  open val isFilesOnlyInLocalFileSystem: Boolean = false

  protected open fun configureConsoleFilers(console: ConsoleView) {
  }

  // A console supplied by the execution result is reused. Otherwise a new REPL console is built.
  override fun createConsole(): ExecutionConsole {
    executionResult?.let {
      if (it.executionConsole != null) {
        return it.executionConsole!!
      }
    }

    return createLanguageConsoleView()
  }

  // Commands can run only while checkCanPerformCommands allows them. The stdin state key, the
  // console filters and process output are set up only when a real process handler exists.
  private fun createLanguageConsoleView(): ConsoleView {
    val processHandler = realProcessHandler
    val consoleExecuteActionHandler = JavaScriptDebuggerConsoleExecuteActionHandler(this)
    val console = LanguageConsoleBuilder().executionEnabled(object : Condition<LanguageConsoleView> {
      override fun value(it: LanguageConsoleView) = checkCanPerformCommands()
    }).initActions(consoleExecuteActionHandler, "js-debugger-repl").gutterContentProvider(gutterContentProvider).psiFileFactory(
      PairFunction<VirtualFile, Project, PsiFile> { file, project -> PsiManager.getInstance(project).findFile(file) })
      .processInputStateKey(if (processHandler == null) null else "js.debugger.console.stdin").build(session.project,
                                                                                                    JavaScriptFileType.INSTANCE.language)
    if (processHandler != null) {
      configureConsoleFilers(console)
      console.attachToProcess(processHandler)
    }
    return console
  }

  // Needs a non-null vm. The script ID is tried first; a null, empty or unknown ID falls back to a
  // lookup by URL, which gives null if no script is found.
  fun getSourceInfo(scriptId: String?, scriptUrl: String, functionName: String?, line: Int, column: Int): SourceInfo? {
    val vm = vm!!
    val scriptManager = vm.scriptManager
    val script = if (scriptId.isNullOrEmpty()) null else scriptManager.findScriptById(scriptId)
    if (script == null) {
      return scriptManager.findScriptByUrl(scriptUrl)?.let {
        getSourceInfo(functionName, it, line, column)
      }
    }
    else {
      return getSourceInfo(functionName, script, line, column)
    }
  }

  override fun getEvaluator(): XDebuggerEvaluator? {
    var evaluator = super.getEvaluator()
    // When no frame evaluator exists but commands can run, the global evaluator is used.
    if (evaluator == null && checkCanPerformCommands()) {
      evaluator = globalEvaluator
    }
    return evaluator
  }

  fun consoleCleared() {
    // Reading globalEvaluator here creates it if it has not been used yet.
    globalEvaluator.values.clear()
  }

  // On the first hit that is an any-first-line breakpoint, the optional callback loads the
  // script's missing source map. If that was the only breakpoint hit, the VM resumes and the pause
  // is skipped. Otherwise null lets the other hits be handled.
  protected fun processAnyFirstLineBreakpoint(context: SuspendContext<*>, script: Script, findSourceMap: ((Script) -> Unit)? = null): SyntheticSuspendBreakpointInfo? {
    val breakpointsHit = context.breakpointsHit
    for (breakpoint in breakpointsHit) {
      if (lineBreakpointManager.isAnyFirstLineBreakpoint(breakpoint)) {
        if (script.sourceMap == null && findSourceMap != null) {
          findSourceMap(script)
        }

        if (breakpointsHit.size == 1) {
          resume()
          return SyntheticSuspendBreakpointInfo.SKIP
        }
        break
      }
    }
    return null
  }

  // Runs after the property initializers above it. The console printer exists before the listener
  // is added, and debuggerViewSupport is set before globalEvaluator can be created lazily.
  init {
    if (LOG.isDebugEnabled) {
      LOG.debug("FileFinder: $finder")
    }

    consolePrinter = ConsolePrinter(this, isLineRelationshipComputable())
    connection.addDebugListener(MyDebugEventListener())
    session.setPauseActionSupported(true)
    debuggerViewSupport = createDebuggerViewSupport()
  }

  val globalEvaluator: GlobalEvaluator by lazy { GlobalEvaluator(debuggerViewSupport) }

  protected open fun isLineRelationshipComputable(): Boolean = true

  // Receives connection events and routes them to the session, sourceTabManager and the stepping
  // logic above.
  private inner class MyDebugEventListener : DebugEventAdapter() {
    override fun errorOccurred(errorMessage: String) {
      session.reportError(errorMessage)
    }

    override fun scriptsCleared() {
      sourceTabManager.clear()
    }

    override fun scriptAdded(script: Script, sourceMapUrl: String?) {
      var newSourceMap: SourceMap? = null
      // Empty, blob: and javascript: source map URLs are ignored.
      if (!sourceMapUrl.isNullOrEmpty() && !sourceMapUrl.startsWith("blob:") && !sourceMapUrl.startsWith("javascript:")) {
        var sourceMap: SourceMap? = null
        // A data URI is matched against preloaded maps by the script URL. Any other URL is first
        // resolved against the script URL and then matched by that result.
        if (URLUtil.isDataUri(sourceMapUrl)) {
          sourceMap = preloadedSourceMaps.getByScript(script.url)
          if (sourceMap == null) {
            sourceMap = decodeSourceMap(null, loadFromDataUri(sourceMapUrl, script.url, session), script)
            newSourceMap = sourceMap
          }
        }
        else {
          val processedUrl = canonicalizeUrl(sourceMapUrl, script.url)
          sourceMap = preloadedSourceMaps[processedUrl]
          if (sourceMap == null) {
            sourceMap = decodeSourceMap(processedUrl, loadSourceMapData(processedUrl), script)
            newSourceMap = sourceMap
          }
        }

        if (sourceMap != null) {
          // The map is attached before sourceMapFound runs, so sourceMapFound does not re-register
          // the script. addScript below registers it once.
          script.sourceMap = sourceMap
        }
      }

      // Only newly decoded maps re-set breakpoints. Preloaded maps are just attached.
      if (newSourceMap != null) {
        sourceMapFound(newSourceMap, script)
      }
      sourceTabManager.addScript(script)
    }

    override fun scriptRemoved(script: Script) {
      sourceTabManager.removeScript(script)
    }

    override fun suspended(context: SuspendContext<out CallFrame>) {
      // A pause without a script is shown at once, with no step or breakpoint handling.
      val script = context.script
      if (script == null) {
        setOverlay()
        session.positionReached(JavaScriptSuspendContext(this@JavaScriptDebugProcess, context, null))
        return
      }

      if (context.state == SuspendState.EXCEPTION) {
        // An exception thrown in library code, while the setting not to step into libraries is on,
        // is resumed. Otherwise the matching exception breakpoint is looked up asynchronously.
        if (!checkLibraryStepCondition(script)) {
          resume()
        }
        else {
          exceptionBreakpointHandler.findBreakpoint(context.exceptionData)
            .done { processBreakpoint(context, it, script) }
            .rejected(session.rejectedErrorReporter())
        }
        return
      }

      if (!processStepIntoFunction(context, script)) {
        return
      }

      // A subclass hook result takes precedence over hasBreakProblem.
      val syntheticSuspend = getSyntheticSuspend(context, script) ?: hasBreakProblem(context, script)
      if (syntheticSuspend != null && syntheticSuspend.isSkipped) {
        return
      }

      val breakpoint = syntheticSuspend?.breakpoint
      // A breakpoint hit cancels any step in progress, so the pause is treated as a breakpoint and
      // not as a step end.
      if (breakpoint != null) {
        lastStep = null
        lastCallFrame = null
      }

      // Read after the possible reset above.
      val lastStep = lastStep
      if (lastStep != null) {
        // Native scripts are stepped through unless the registry key is off.
        if (script.type == Script.Type.NATIVE && Registry.`is`("js.debugger.skip.native.scripts", true)) {
          LOG.info("Skip break because native script " + script.url)
          resume()
          return
        }

        if (!isForceStep && !isSteppingAllowed(script)) {
          LOG.info("Continue ($lastStep), stepping is not allowed in to " + script.url.toDecodedForm())
          continueVm(lastStep)
          return
        }

        if (lastCallFrame != null) {
          if (lastStep == StepAction.IN || lastStep == StepAction.OVER) {
            // A step that lands on the same source line steps again silently and updates
            // lastCallFrame. For example, stepping over a line with two calls keeps going until
            // the line changes.
            if (Registry.`is`("js.debugger.step.over.skip.same.line", true) && sameSourceLine(lastCallFrame, context.topFrame)) {
              // skip silently
              lastCallFrame = context.topFrame
              continueVm(lastStep)
              return
            }
            else {
              lastCallFrame = null
              isForceStep = false
            }
          }
          else if (!isVmStepOutCorrect) {
            // When the VM's step out is not reliable, landing in a function with the same name as
            // before steps out again.
            if (lastStep === StepAction.OUT && lastCallFrame!!.functionName == context.topFrame?.functionName) {
              lastCallFrame = context.topFrame
              continueVm(lastStep)
              return
            }
          }
        }
      }
      else if (breakpoint != null) {
        // A breakpoint in library code sets disableDoNotStepIntoLibraries, so later steps from
        // there may stay in library code.
        if (JavaScriptDebuggerSettings.getInstance().isDoNotStepIntoLibraryCode) {
          disableDoNotStepIntoLibraries = isLibraryFile(script)
        }
      }

      if (breakpoint == null) {
        suspendedWithoutBreakpoint(context, script, lastStep)
      }
      else {
        session.updateBreakpointPresentation(breakpoint, AllIcons.Debugger.Db_verified_breakpoint, null)
        val sourceMap = script.sourceMap

        var topFrameSourceInfo: SourceInfo? = null
        if (sourceMap != null) {
          val scriptFile = findFile(script)
          // When the breakpoint was set in the script's own file and the map does not list the
          // script URL as a source, the top frame keeps its raw position in that file.
          if (scriptFile != null && scriptFile == breakpoint.sourcePosition?.file && !sourceMap.sources.contains(script.url)) {
            context.topFrame?.let {
              topFrameSourceInfo = createSourceInfo(null, it.functionName, scriptFile, it.line, it.column)
            }
          }
        }
        processBreakpoint(context, breakpoint, JavaScriptSuspendContext(this@JavaScriptDebugProcess, context, script, topFrameSourceInfo))
      }
    }

    override fun disconnected() {
      // An unexpected disconnect closes the connection with the DISCONNECTED status.
      connection.close("Process disconnected unexpectedly", ConnectionStatus.DISCONNECTED)
    }

    override fun resumed() {
      LOG.debug("Session resumed")
      // Resumption reported by the VM is passed on to the session.
      session.resume()
    }
  }
}
