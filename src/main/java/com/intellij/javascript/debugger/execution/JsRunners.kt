/*
 * Adapts a Starter to the run pipeline: start returns an already resolved promise of a
 * RunProfileStarter. That starter's execute ignores the state and environment and returns whatever
 * starter.start() builds.
 */
package com.intellij.javascript.debugger.execution

import com.intellij.execution.RunProfileStarter
import com.intellij.execution.configurations.RunProfileState
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.execution.ui.RunContentDescriptor
import com.intellij.ide.browsers.WebBrowser
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Pair
import com.jetbrains.javascript.debugger.JavaScriptDebugEngine
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.resolvedPromise

object JsRunners {
  interface Starter {
    /**
     * Builds the content descriptor for the session's tab, and is called each time the host
     * executes the returned starter.
     */
    fun start(): RunContentDescriptor
  }

  // the session is started when the host executes the starter
  @JvmStatic
  fun start(project: Project, engineAndBrowser: Pair<JavaScriptDebugEngine, WebBrowser>, starter: Starter): Promise<RunProfileStarter?> {
    return resolvedPromise(object : RunProfileStarter() {
      override fun execute(state: RunProfileState, environment: ExecutionEnvironment): RunContentDescriptor? = starter.start()
    })
  }
}
