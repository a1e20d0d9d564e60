/*
 * Builds the settings form for these run configurations: an input file field on top, the common
 * program fields in the middle and an executable field at the bottom. reset fills the fields from
 * a configuration, showing PROJECT_DIR expanded and putting the project base dir or the default
 * executable into blank fields. applyTo reads the fields back, turning those same defaults into
 * null and collapsing paths into macros, so only explicit choices are stored. The editor builds
 * the panel in createEditor and hands reset and apply to it.
 */
package com.jetbrains.javascript.debugger.execution;

import com.intellij.execution.CommonProgramRunConfigurationParameters;
import com.intellij.execution.ui.CommonProgramParametersPanel;
import com.intellij.openapi.components.ExpandMacroToPathMap;
import com.intellij.openapi.components.PathMacroManager;
import com.intellij.openapi.fileChooser.FileChooserDescriptor;
import com.intellij.openapi.fileChooser.FileChooserDescriptorFactory;
import com.intellij.openapi.options.ConfigurationException;
import com.intellij.openapi.options.SettingsEditor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.LabeledComponent;
import com.intellij.openapi.ui.TextFieldWithBrowseButton;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.ui.MacroAwareTextBrowseFolderListener;
import com.intellij.ui.TextAccessor;
import com.intellij.util.PathUtil;

import java.awt.BorderLayout;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class DebuggableProcessRunConfigurationEditor<T extends DebuggableProcessRunConfigurationBase> extends SettingsEditor<T> {
  protected static class DebuggableProgramParametersPanel extends CommonProgramParametersPanel {
    private final Project project;

    private LabeledComponent<JComponent> exePathComponent;
    private LabeledComponent<JComponent> inputPathComponent;

    private TextFieldWithBrowseButton exePathTextField;
    private TextFieldWithBrowseButton inputPathTextField;

    private final PathMacroManager pathMacroManager;

    public DebuggableProgramParametersPanel(@NotNull Project project) {
      // init() is called here after project and pathMacroManager are assigned, rather than from
      // the super constructor.
      super(false);

      this.project = project;

      pathMacroManager = PathMacroManager.getInstance(getProject());
      init();
    }

    @NotNull
    protected Project getProject() {
      return project;
    }

    @Override
    protected void addComponents() {
      inputPathTextField = new TextFieldWithBrowseButton();
      inputPathComponent = LabeledComponent.create(createComponentWithMacroBrowse(inputPathTextField), "File:");

      exePathTextField = new TextFieldWithBrowseButton();
      // The label is empty until exePathLabel sets it.
      exePathComponent = LabeledComponent.create(createComponentWithMacroBrowse(exePathTextField), "");

      inputPathComponent.setLabelLocation(BorderLayout.WEST);
      exePathComponent.setLabelLocation(BorderLayout.WEST);

      // Add order sets the layout: input file first, then the inherited fields, then the
      // executable.
      add(inputPathComponent);
      super.addComponents();
      add(exePathComponent);
    }

    /**
     * The label setters return the panel so calls can be chained; they rely on addComponents
     * having run during construction.
     */
    public DebuggableProgramParametersPanel inputPathLabel(@NotNull String label) {
      inputPathComponent.setText(label);
      return this;
    }

    public DebuggableProgramParametersPanel programParametersLabel(@NotNull String label) {
      setProgramParametersLabel(label);
      return this;
    }

    public DebuggableProgramParametersPanel exePathLabel(@NotNull String label) {
      exePathComponent.setText(label);
      return this;
    }

    @Override
    public void setAnchor(JComponent anchor) {
      // Both extra rows share the anchor so their labels line up with the inherited ones.
      super.setAnchor(anchor);
      inputPathComponent.setAnchor(anchor);
      exePathComponent.setAnchor(anchor);
    }

    @Override
    public void applyTo(CommonProgramRunConfigurationParameters c) {
      super.applyTo(c);
      DebuggableProcessRunConfigurationBase configuration = (DebuggableProcessRunConfigurationBase)c;
      // Both paths go through fromTextField, so a field still showing the default executable is
      // stored as null.
      configuration.setInputPath(fromTextField(inputPathTextField, configuration));
      configuration.setExePath(fromTextField(exePathTextField, configuration));
    }

    @Override
    public void reset(CommonProgramRunConfigurationParameters c) {
      super.reset(c);
      DebuggableProcessRunConfigurationBase configuration = (DebuggableProcessRunConfigurationBase)c;
      // Fields show what the stored values mean: paths with PROJECT_DIR expanded, parameters
      // collapsed into macros, and blanks replaced by the base dir or default executable.
      // fromTextField turns those defaults back into null.
      inputPathTextField.setText(pathToTextField(configuration.getInputPath()));
      //noinspection ConstantConditions
      setProgramParameters(pathMacroManager.collapsePath(configuration.getProgramParameters()));

      String workingDirectory = pathToTextField(configuration.getWorkingDirectory());
      if (workingDirectory == null) {
        workingDirectory = project.getBasePath();
      }
      //noinspection ConstantConditions
      setWorkingDirectory(workingDirectory);

      String exePath = pathToTextField(configuration.getExePath());
      if (exePath == null) {
        exePath = configuration.computeDefaultExePath();
      }
      exePathTextField.setText(exePath);
    }

    @Nullable
    private String pathToTextField(@Nullable String path) {
      path = PathUtil.toSystemDependentName(path);
      // Not done for the default project. E.g. $PROJECT_DIR$/src with base dir /home/p shows as
      // /home/p/src.
      if (path != null && path.contains("PROJECT_DIR") && !project.isDefault()) {
        ExpandMacroToPathMap map = new ExpandMacroToPathMap();
        map.addMacroExpand("PROJECT_DIR", project.getBasePath());
        return map.substitute(path, false);
      }
      return path;
    }

    @Nullable
    @Override
    protected String fromTextField(@NotNull final TextAccessor textAccessor, @NotNull CommonProgramRunConfigurationParameters c) {
      // Blank text counts as unset: nullize with trimming makes "  " null.
      String path = StringUtil.nullize(super.fromTextField(textAccessor, c), true);
      if (path == null) {
        return null;
      }

      // Program parameters skip the default checks and slash normalization and are only
      // macro-collapsed. A path equal to its shown default becomes null, so the configuration
      // keeps following that default.
      if (textAccessor != getProgramParametersComponent().getComponent()) {
        DebuggableProcessRunConfigurationBase configuration = (DebuggableProcessRunConfigurationBase)c;
        if (textAccessor == exePathTextField) {
          if (path.equals(configuration.computeDefaultExePath())) {
            return null;
          }
        }
        else if (textAccessor == myWorkingDirectoryField && path.equals(project.getBasePath())) {
          return null;
        }
        path = PathUtil.toSystemIndependentName(path);
      }
      return pathMacroManager.collapsePath(path);
    }
  }

  /**
   * Null until createEditor runs; resetEditorFrom and applyEditorTo both use it.
   */
  protected DebuggableProgramParametersPanel panel;

  private final Project project;

  public DebuggableProcessRunConfigurationEditor(@NotNull Project project) {
    super();

    this.project = project;
  }

  @Override
  protected void resetEditorFrom(@NotNull T configuration) {
    panel.reset(configuration);
  }

  @Override
  protected void applyEditorTo(T configuration) throws ConfigurationException {
    panel.applyTo(configuration);
  }

  @NotNull
  @Override
  protected DebuggableProgramParametersPanel createEditor() {
    panel = new DebuggableProgramParametersPanel(project);

    // The input chooser comes from the overridable createInputPathDescriptor, while the executable
    // chooser is fixed here.
    panel.inputPathTextField.addBrowseFolderListener(new MacroAwareTextBrowseFolderListener(createInputPathDescriptor(), project));
    panel.exePathTextField.addBrowseFolderListener(new MacroAwareTextBrowseFolderListener(FileChooserDescriptorFactory.createSingleFileOrExecutableAppDescriptor(), project));

    return panel;
  }

  /**
   * The default lets the input field pick a single file or folder.
   */
  protected FileChooserDescriptor createInputPathDescriptor() {
    return FileChooserDescriptorFactory.createSingleFileOrFolderDescriptor();
  }
}
