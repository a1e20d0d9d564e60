/*
 * Registers the run configuration type with id ChromiumRemoteDebugType and a single factory, whose
 * template is a ChromiumRemoteDebugConfiguration with an empty name.
 */
package com.jetbrains.chromium

import com.intellij.execution.configurations.ConfigurationFactory
import com.intellij.execution.configurations.ConfigurationTypeBase
import com.intellij.execution.configurations.RunConfiguration
import com.intellij.lang.javascript.JavaScriptFileType
import com.intellij.openapi.project.Project

/**
 * "Chromium Remote": attaches to a Chromium started with --remote-debugging-port and debugs its page.
 */
class ChromiumRemoteDebugConfigurationType : ConfigurationTypeBase("ChromiumRemoteDebugType", "Chromium Remote", "Attach to Chromium by its remote debugging port", JavaScriptFileType.INSTANCE.icon) {
  init {
    addFactory(object : ConfigurationFactory(this) {
      // Each template is built for the given project and receives this factory, which the
      // configuration's base class keeps as its creator.
      override fun createTemplateConfiguration(project: Project): RunConfiguration = ChromiumRemoteDebugConfiguration(project, this, "")
    })
  }
}
