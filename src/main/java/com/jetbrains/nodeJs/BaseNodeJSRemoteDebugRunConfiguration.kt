package com.jetbrains.nodeJs

import com.intellij.execution.configurations.ConfigurationFactory
import com.intellij.execution.configurations.LocatableConfigurationBase
import com.intellij.openapi.project.Project

/**
 * A configuration that attaches to a Node.js process started elsewhere: its breakpoints are set at the first
 * pause, and the tab of a worker process is hidden once that process ends.
 */
abstract class BaseNodeJSRemoteDebugRunConfiguration(project: Project, factory: ConfigurationFactory, name: String) : LocatableConfigurationBase(project, factory, name) {
  /**
   * False by default, meaning an ordinary process whose tab stays after it ends.
   */
  var isNodeWorkerProcess = false
}
