// Replacement of the script-debugger library: attach to a VM at host:port (front end).
package org.jetbrains.debugger

import com.intellij.execution.Executor
import com.intellij.execution.configurations.ConfigurationFactory
import com.intellij.execution.configurations.LocatableConfigurationBase
import com.intellij.execution.configurations.RunProfileState
import com.intellij.execution.configurations.RuntimeConfigurationError
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.openapi.options.SettingsEditor
import com.intellij.openapi.project.Project
import org.jdom.Element
import java.net.InetSocketAddress
import javax.swing.*

/** Attaches to a VM that listens on host:port; nothing is started. */
abstract class RemoteDebugConfiguration(project: Project, factory: ConfigurationFactory, name: String, defaultPort: Int)
  : LocatableConfigurationBase(project, factory, name), DebuggableRunConfiguration {
  var host: String? = null

  var port: Int = defaultPort

  override fun getConfigurationEditor(): SettingsEditor<out RemoteDebugConfiguration> = RemoteDebugConfigurationSettingsEditor()

  override fun getState(executor: Executor, environment: ExecutionEnvironment): RunProfileState = RunProfileState { _, _ -> null }

  override fun checkConfiguration() {
    if (port <= 0 || port > 65535) throw RuntimeConfigurationError("Port must be between 1 and 65535")
  }

  override fun computeDebugAddress(): InetSocketAddress = InetSocketAddress(host.let { if (it.isNullOrBlank()) "127.0.0.1" else it }, port)

  override fun readExternal(element: Element) {
    host = element.getAttributeValue("host")
    element.getAttributeValue("port")?.toIntOrNull()?.let { port = it }
  }

  override fun writeExternal(element: Element) {
    host?.let { element.setAttribute("host", it) }
    element.setAttribute("port", port.toString())
  }

  private class RemoteDebugConfigurationSettingsEditor : SettingsEditor<RemoteDebugConfiguration>() {
    private val hostField = JTextField(20)
    private val portField = JSpinner(SpinnerNumberModel(9222, 1, 65535, 1))

    override fun resetEditorFrom(configuration: RemoteDebugConfiguration) {
      hostField.text = configuration.host ?: "127.0.0.1"
      portField.value = configuration.port
    }

    override fun applyEditorTo(configuration: RemoteDebugConfiguration) {
      configuration.host = hostField.text.trim().ifEmpty { null }
      configuration.port = portField.value as Int
    }

    override fun createEditor(): JComponent {
      val panel = JPanel()
      panel.add(JLabel("Host:"))
      panel.add(hostField)
      panel.add(JLabel("Port:"))
      panel.add(portField)
      return panel
    }
  }
}
