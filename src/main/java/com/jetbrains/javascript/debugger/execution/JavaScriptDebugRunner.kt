/*
 * Launches a JavaScriptDebugConfiguration under either the run or the debug executor. prepare
 * records a usage event and resolves an engine and browser pair through findEngineAndBrowser. In
 * run mode it only opens the configured URI in that browser. In debug mode it passes
 * JsRunners.start a Starter whose start() calls startSession. startSession picks a file finder for
 * the URL and starts an XDebugger session whose process comes from the resolved engine.
 */
package com.jetbrains.javascript.debugger.execution

import com.intellij.execution.RunProfileStarter
import com.intellij.execution.configurations.RunProfile
import com.intellij.execution.configurations.RunProfileState
import com.intellij.execution.configurations.RunnerSettings
import com.intellij.execution.executors.DefaultDebugExecutor
import com.intellij.execution.executors.DefaultRunExecutor
import com.intellij.execution.runners.AsyncGenericProgramRunner
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.execution.ui.RunContentDescriptor
import com.intellij.ide.browsers.BrowserLauncher
import com.intellij.ide.browsers.WebBrowser
import com.intellij.ide.browsers.WebBrowserManager
import com.intellij.ide.browsers.actions.OpenFileInDefaultBrowserAction
import com.intellij.internal.statistic.UsageTrigger
import com.intellij.javascript.debugger.execution.JSDebugConfigUsagesCollector
import com.intellij.javascript.debugger.execution.JavaScriptDebugConfiguration
import com.intellij.javascript.debugger.execution.JavaScriptDebugSettingsEditor
import com.intellij.javascript.debugger.execution.JsRunners
import com.intellij.javascript.debugger.execution.RemoteDebuggingFileFinder
import com.intellij.javascript.debugger.execution.createUrlToLocalMap
import com.intellij.javascript.debugger.impl.DebuggableFileFinder
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Pair
import com.intellij.util.Urls
import com.intellij.util.containers.ContainerUtil
import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.XDebugProcessStarter
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.XDebuggerManager
import com.jetbrains.javascript.debugger.DebuggableFileFinderImpl
import com.jetbrains.javascript.debugger.JavaScriptDebugEngine
import org.jetbrains.concurrency.Promise

class JavaScriptDebugRunner : AsyncGenericProgramRunner<RunnerSettings>() {
  /**
   * Other executors and other profile types are declined, so prepare can assume both the
   * configuration type and one of these two executor ids.
   */
  override fun canRun(executorId: String, profile: RunProfile) =
    profile is JavaScriptDebugConfiguration &&
    (executorId == DefaultDebugExecutor.EXECUTOR_ID || executorId == DefaultRunExecutor.EXECUTOR_ID)

  override fun getRunnerId() = "JavascriptDebugRunner"

  /**
   * Lookup order: an exact browser id or name yields a ready pair. Otherwise an engine is looked
   * up by browser or engine id. If no engine matches, run mode settles for the browser the
   * open-in-browser action would use. Debug mode tries the first browser accepted by the settings
   * editor's condition, then falls back to the first registered engine.
   */
  private fun findEngineAndBrowser(browserIdOrNameOrEngineId: String?, isRun: Boolean): Pair<JavaScriptDebugEngine, WebBrowser> {
    val info = if (browserIdOrNameOrEngineId == null) null else JavaScriptDebugEngine.findByBrowserIdOrName(browserIdOrNameOrEngineId)
    if (info != null) {
      return info
    }

    var engine = if (browserIdOrNameOrEngineId == null) null else JavaScriptDebugEngine.findByBrowserIdOrNameOrEngineId(browserIdOrNameOrEngineId)
    if (engine == null) {
      if (isRun) {
        // Run mode never reads the engine, so the first element may be null here.
        return Pair(null, OpenFileInDefaultBrowserAction.findUsingBrowser())
      }
      else {
        val webBrowser = ContainerUtil.getFirstItem(WebBrowserManager.getInstance().getBrowsers(JavaScriptDebugSettingsEditor.BROWSER_CONDITION))
        if (webBrowser != null) {
          return Pair(JavaScriptDebugEngine.findByBrowser(webBrowser), webBrowser)
        }

        engine = JavaScriptDebugEngine.getEngines().first()
      }
    }

    // Prefers the engine's own browser and otherwise takes the first configured browser of the
    // engine's family.
    val browser = engine!!.getBrowser() ?: WebBrowserManager.getInstance().getFirstBrowser(engine.browserFamily)
    return Pair(engine, browser)
  }

  override fun prepare(environment: ExecutionEnvironment, state: RunProfileState): Promise<RunProfileStarter?> {
    // cast is safe - canRun accepts only JavaScriptDebugConfiguration
    val configuration = environment.runProfile as JavaScriptDebugConfiguration
    // The usage key joins the executor id with the configuration's statistics key, so run and
    // debug launches are counted separately.
    UsageTrigger.trigger("JSDebugConfig.${environment.executor.id}.${JSDebugConfigUsagesCollector.getStatisticsKey(environment.project, configuration)}")

    val isRun = DefaultRunExecutor.EXECUTOR_ID == environment.executor.id
    val engineAndBrowser = findEngineAndBrowser(configuration.engineId, isRun)
    if (isRun) {
      // No debug session is created in run mode; resolving with a null starter means there is no
      // run content to show.
      BrowserLauncher.getInstance().browse(configuration.uri!!, engineAndBrowser.second, environment.project)
      return Promise.resolve(null)
    }

    return JsRunners.start(environment.project, engineAndBrowser, object : JsRunners.Starter {
      override fun start(): RunContentDescriptor = startSession(environment.project, environment, engineAndBrowser)
    })
  }

  private fun startSession(project: Project, environment: ExecutionEnvironment, engineAndBrowser: Pair<JavaScriptDebugEngine, WebBrowser>): RunContentDescriptor {
    val configuration = environment.runProfile as JavaScriptDebugConfiguration
    val url = Urls.newFromIdea(configuration.uri!!)
    val defaultFileFinder = DebuggableFileFinderImpl(project, url)
    val fileFinder: DebuggableFileFinder
    // A local URL can be resolved by the default finder alone. A remote URL is wrapped with the
    // configuration's URL-to-local mappings, so remotely served scripts map back to project files.
    if (url.isInLocalFileSystem) {
      fileFinder = defaultFileFinder
    }
    else {
      fileFinder = RemoteDebuggingFileFinder(createUrlToLocalMap(configuration.mappings), defaultFileFinder)
    }
    val debugSession = XDebuggerManager.getInstance(project).startSession(environment, object : XDebugProcessStarter() {
      override fun start(session: XDebugSession): XDebugProcess {
        // The process is built inside the starter callback because it needs the session that
        // XDebuggerManager creates.
        return engineAndBrowser.first.createDebugProcess(session, engineAndBrowser.second, fileFinder, url, null, true)
      }
    })
    return debugSession.runContentDescriptor
  }
}
