package com.intellij.javascript.debugger.execution

import com.intellij.openapi.project.Project

object JSDebugConfigUsagesCollector {
  // which engine debugs the page, and whether remote files are mapped to local ones
  @JvmStatic
  fun getStatisticsKey(project: Project, configuration: JavaScriptDebugConfiguration): String {
    // Example: no engine and no mappings give "default.unmapped".
    return "${configuration.engineId ?: "default"}.${if (configuration.mappings.isEmpty()) "unmapped" else "mapped"}"
  }
}
