/*
 * Registers the React Native run configuration type with a single factory, whose template is a
 * ReactNativeRunConfiguration; as DumbAware it stays available while indexes are being built.
 */
package com.jetbrains.plugins.reactnative

import com.intellij.execution.configurations.ConfigurationFactory
import com.intellij.execution.configurations.ConfigurationTypeBase
import com.intellij.execution.configurations.ConfigurationTypeUtil
import com.intellij.execution.configurations.RunConfiguration
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import icons.JavaScriptLanguageIcons

class ReactNativeRunConfigurationType : ConfigurationTypeBase("ReactNative", "React Native", "React Native", JavaScriptLanguageIcons.Logos.Jsx_16), DumbAware {
  init {
    addFactory(object : ConfigurationFactory(this) {
      override fun createTemplateConfiguration(project: Project): RunConfiguration = ReactNativeRunConfiguration(project, this)
    })
  }

  companion object {
    /**
     * Returns the instance the platform registered, found through ConfigurationTypeUtil, not a new
     * one.
     */
    @JvmStatic
    fun getInstance(): ReactNativeRunConfigurationType = ConfigurationTypeUtil.findConfigurationType(ReactNativeRunConfigurationType::class.java)
  }
}
