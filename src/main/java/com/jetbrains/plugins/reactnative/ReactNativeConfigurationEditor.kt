/*
 * Edits a React Native run configuration in a Swing form and copies values between the form and
 * the configuration. The constructor builds the controls, and createEditor lays them out.
 * resetEditorFrom loads the fields from a configuration, and applyEditorTo writes them back. The
 * "Build and launch" checkbox drives updateBuildConfigurationVisibility, which greys out the
 * platform and argument controls and hides the package, interpreter, working-directory and
 * environment rows when it is unchecked. createRadioButtonGroup turns any enum into a row of radio
 * buttons bound to a model.
 */
package com.jetbrains.plugins.reactnative

import com.intellij.execution.configuration.EnvironmentVariablesTextFieldWithBrowseButton
import com.intellij.ide.browsers.BrowserFamily
import com.intellij.ide.browsers.BrowserSelector
import com.intellij.ide.browsers.WebBrowser
import com.intellij.javascript.nodejs.interpreter.NodeJsInterpreterField
import com.intellij.javascript.nodejs.util.NodePackage
import com.intellij.javascript.nodejs.util.NodePackageField
import com.intellij.lang.javascript.ui.JSUiUtil
import com.intellij.openapi.fileChooser.FileChooserDescriptorFactory
import com.intellij.openapi.fileChooser.FileChooserFactory
import com.intellij.openapi.options.SettingsEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.TextComponentAccessor
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.util.Condition
import com.intellij.ui.PortField
import com.intellij.ui.TextFieldWithAutoCompletion.StringsCompletionProvider
import com.intellij.ui.components.JBCheckBox
import com.intellij.util.textCompletion.TextFieldWithCompletion
import com.intellij.util.ui.FormBuilder
import com.intellij.util.ui.RadioButtonEnumModel
import com.intellij.util.ui.UIUtil
import java.awt.GridBagConstraints
import java.awt.GridBagLayout
import javax.swing.ButtonGroup
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JRadioButton

class ReactNativeConfigurationEditor(project: Project) : SettingsEditor<ReactNativeRunConfiguration>() {
    private val buildAndLaunch: JBCheckBox

    private val platformLabel = JLabel("Platform:")
    private val platformPanel = JPanel(GridBagLayout())
    private val platformModel: RadioButtonEnumModel<ReactNativePlatform>

    private val runArgumentsLabel = JLabel("Arguments:")
    private val runArgumentsField: TextFieldWithCompletion

    private val browserSelectorLabel: JLabel

    private val browserSelector: BrowserSelector

    private val debugPortLabel: JLabel

    private val debugPort: PortField

    private val reactNativeFieldLabel = JLabel("React Native package:")
    private val reactNativeField: NodePackageField

    private val nodeInterpreterFieldLabel = JLabel("Node interpreter:")
    /**
     * The package field built in init reads this interpreter field, so it has to exist first.
     */
    private val nodeInterpreterField = NodeJsInterpreterField(project, false)

    private val workingDirFieldLabel = JLabel("Working directory:")
    private val workingDirField = TextFieldWithBrowseButton()

    private val envVarsComponentLabel = JLabel("Environment variables:")
    private val envVarsComponent = EnvironmentVariablesTextFieldWithBrowseButton()

    init {
        reactNativeField = NodePackageField(nodeInterpreterField, "react-native-cli")

        val descriptor = FileChooserDescriptorFactory.createSingleFolderDescriptor()
        // The browse button and the path completion installed on the next line share one
        // single-folder descriptor, so both offer only directories.
        workingDirField.addBrowseFolderListener(null, null, project, descriptor, TextComponentAccessor.TEXT_FIELD_WHOLE_TEXT)
        FileChooserFactory.getInstance().installFileCompletion(workingDirField.textField, descriptor, false, workingDirField)

        buildAndLaunch = JBCheckBox("Build and launch application")
        // The change listener keeps the dependent rows in step whenever the checkbox is toggled,
        // whether by the user or by resetEditorFrom.
        buildAndLaunch.addChangeListener { updateBuildConfigurationVisibility() }

        platformModel = createRadioButtonGroup(ReactNativePlatform::class.java, platformPanel)
        // Completion starts with the first enum constant's arguments; the listener below swaps the
        // list whenever another platform button is chosen.
        val argumentsProvider = StringsCompletionProvider(ReactNativePlatform.values()[0].possibleArguments, null)
        runArgumentsField = TextFieldWithCompletion(project, argumentsProvider, "", true, false, false)
        platformModel.addActionListener {
            argumentsProvider.setItems(platformModel.selected.possibleArguments)
        }

        // only Chrome-family browsers are offered for debugging
        browserSelector = BrowserSelector(Condition<WebBrowser> { it?.family == BrowserFamily.CHROME })
        browserSelectorLabel = JLabel("Browser for debugging:")
        // Binding the label to the selector's component gives the label's mnemonic and
        // accessibility focus a target.
        browserSelectorLabel.labelFor = browserSelector.mainComponent

        debugPort = PortField()
        debugPortLabel = JLabel("Bundler port:")
        debugPortLabel.labelFor = debugPort

        // Called once so the initial enabled and visible states match the unchecked checkbox
        // before any configuration is loaded.
        updateBuildConfigurationVisibility()
    }

    override fun resetEditorFrom(s: ReactNativeRunConfiguration) {
        // This runs first because the fallback lookup below reads nodeInterpreterField.interpreter
        // to find a default package.
        nodeInterpreterField.interpreterRef = s.nodePath
        val reactNativePackage = s.reactNativePackage
        if (reactNativePackage != null) {
            reactNativeField.selected = reactNativePackage
        }
        else {
            // With no stored package, the code searches for a default "react-native-cli" package
            // with the interpreter just set; if none is found, the field keeps its previous
            // selection.
            val defaultPackage = NodePackage.findDefaultPackage(s.project, "react-native-cli", nodeInterpreterField.interpreter)
            if (defaultPackage != null) {
                reactNativeField.selected = defaultPackage
            }
        }
        // The effective directory is shown, so an empty stored value still displays the computed
        // directory.
        workingDirField.text = s.effectiveWorkingDirectory
        buildAndLaunch.isSelected = s.buildAndLaunch
        platformModel.selected = s.platform
        runArgumentsField.text = s.runArguments
        envVarsComponent.data = s.envData
        browserSelector.setSelected(s.browser)
        debugPort.number = s.packagerPort
        // Called again after all fields are loaded, so the rows match the loaded buildAndLaunch
        // value.
        updateBuildConfigurationVisibility()
    }

    override fun applyEditorTo(s: ReactNativeRunConfiguration) {
        s.reactNativePackage = reactNativeField.selected
        s.nodePath = nodeInterpreterField.interpreterRef
        // A directory equal to the one found automatically is stored as "". For example, if
        // findWorkingDirectory() returns /app and the field reads /app, the stored value is empty,
        // which keeps the configuration following the computed default.
        s.workingDirectory = if (workingDirField.text == s.findWorkingDirectory()) "" else workingDirField.text
        s.buildAndLaunch = buildAndLaunch.isSelected
        s.platform = platformModel.selected
        s.runArguments = runArgumentsField.text
        s.envData = envVarsComponent.data
        s.browserId = browserSelector.selectedBrowserId
        s.packagerPort = debugPort.number
    }

    private fun updateBuildConfigurationVisibility() {
        val buildSelected = buildAndLaunch.isSelected
        // Each radio button is disabled on its own, since disabling platformPanel alone would
        // leave its children clickable.
        for (component in platformPanel.components) {
            component.isEnabled = buildSelected
        }
        platformLabel.isEnabled = buildSelected
        runArgumentsField.isEnabled = buildSelected
        runArgumentsLabel.isEnabled = buildSelected

        // From here on the rows are hidden instead of disabled; the browser and port rows are
        // never touched, so they always stay visible.
        reactNativeFieldLabel.isVisible = buildSelected
        reactNativeField.isVisible = buildSelected

        nodeInterpreterFieldLabel.isVisible = buildSelected
        nodeInterpreterField.isVisible = buildSelected

        workingDirFieldLabel.isVisible = buildSelected
        workingDirField.isVisible = buildSelected

        envVarsComponentLabel.isVisible = buildSelected
        envVarsComponent.isVisible = buildSelected
    }

    override fun createEditor(): JComponent {
        // The left indent set after the checkbox lines up the hint, platform and argument rows
        // with the checkbox text, and it is reset to 0 for the rest. The 24 arguments add a top
        // inset that separates the debugging group and the Node group.
        return FormBuilder.createFormBuilder()
                .addComponent(buildAndLaunch)
                .setFormLeftIndent(UIUtil.getCheckBoxTextHorizontalOffset(buildAndLaunch))
                .addComponent(JLabel(JSUiUtil.getHtmlForCheckbox("", "Must be started manually on simulator or device if unchecked")))
                .addLabeledComponent(platformLabel, platformPanel)
                .addLabeledComponent(runArgumentsLabel, runArgumentsField)
                .setFormLeftIndent(0)
                .addLabeledComponent(browserSelectorLabel, browserSelector.mainComponent, 24)
                .addLabeledComponent(debugPortLabel, debugPort)
                .addLabeledComponent(nodeInterpreterFieldLabel, nodeInterpreterField, 24)
                .addLabeledComponent(reactNativeFieldLabel, reactNativeField)
                .addLabeledComponent(workingDirFieldLabel, workingDirField)
                .addLabeledComponent(envVarsComponentLabel, envVarsComponent)
                .panel
    }
}

/**
 * Adds one radio button per constant of [cls] to [panel] (a GridBagLayout panel), in a row, and
 * returns the model that selects among them.
 */
fun <E : Enum<E>> createRadioButtonGroup(cls: Class<E>, panel: JPanel): RadioButtonEnumModel<E> {
  val group = ButtonGroup()
  val constraints = GridBagConstraints()
  constraints.anchor = GridBagConstraints.WEST
  // Buttons follow the enum's declaration order and are labelled with toString(), so the model's
  // mapping depends on that order.
  for (constant in cls.enumConstants) {
    val button = JRadioButton(constant.toString())
    group.add(button)
    // Reusing one constraints object works because GridBagLayout stores a copy at each add.
    panel.add(button, constraints)
  }
  constraints.weightx = 1.0
  // An empty panel with weightx 1.0 takes up all the extra width, which keeps the buttons packed
  // to the left.
  panel.add(JPanel(), constraints)
  return RadioButtonEnumModel.bindEnum(cls, group)
}
