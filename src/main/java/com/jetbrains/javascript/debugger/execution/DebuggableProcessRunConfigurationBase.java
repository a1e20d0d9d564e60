/*
 * Holds the shared state of a process-launching debug run configuration: input file, executable,
 * working directory, program arguments and environment. Setters turn empty strings into null and
 * store paths with forward slashes. XML persistence goes through the bean serializer with a
 * filter, and reading back collapses paths into project macros. The effective-path getters expand
 * those macros again and fall back to the project base dir or a subclass default;
 * checkConfiguration and findInputVirtualFile both build on them. A refactoring listener rewrites
 * the input path when the referenced file is moved or renamed.
 */
package com.jetbrains.javascript.debugger.execution;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.LocatableConfigurationBase;
import com.intellij.execution.configurations.RefactoringListenerProvider;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.execution.configurations.RuntimeConfigurationError;
import com.intellij.execution.configurations.RuntimeConfigurationException;
import com.intellij.openapi.components.PathMacroManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Comparing;
import com.intellij.openapi.util.InvalidDataException;
import com.intellij.openapi.util.WriteExternalException;
import com.intellij.openapi.util.io.FileUtilRt;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiUtilBase;
import com.intellij.refactoring.listeners.RefactoringElementListener;
import com.intellij.refactoring.listeners.UndoRefactoringElementAdapter;
import com.intellij.util.PathUtil;
import com.intellij.util.ThreeState;
import com.intellij.util.net.NetUtils;
import com.intellij.util.xmlb.SerializationFilter;
import com.intellij.util.xmlb.SkipEmptySerializationFilter;
import com.intellij.util.xmlb.XmlSerializer;
import com.intellij.util.xmlb.annotations.Attribute;
import com.intellij.util.xmlb.annotations.MapAnnotation;

import gnu.trove.THashMap;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;

import org.jdom.Element;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class DebuggableProcessRunConfigurationBase extends LocatableConfigurationBase implements DebuggableProcessRunConfiguration, RefactoringListenerProvider {
  /**
   * For passParentEnvs the filter decides outright and writes it only when it is false, so the
   * default true is never saved. Every other property gets UNSURE, which leaves the decision to
   * the base empty-value filter.
   */
  private static final SerializationFilter SERIALIZATION_FILTER = new SkipEmptySerializationFilter() {
    @Override
    protected ThreeState accepts(@NotNull String name, @NotNull Object beanValue) {
      return name.equals("passParentEnvs") ? ThreeState.fromBoolean(Boolean.FALSE.equals(beanValue)) : ThreeState.UNSURE;
    }
  };

  /**
   * Stored system-independent and possibly relative to the working directory or holding macros;
   * findInputVirtualFile resolves both forms.
   */
  private String inputPath;

  private String programParameters;
  private String workingDirectory;

  private String exePath;

  /**
   * clone() gives each clone its own copy of this map, but setEnvs stores the map it is given as
   * is.
   */
  private Map<String, String> environments = new THashMap<>();
  /**
   * True means the launched process inherits the parent environment; the serialization filter
   * writes this only when it is false.
   */
  private boolean passParentEnvs = true;

  protected DebuggableProcessRunConfigurationBase(Project project, ConfigurationFactory factory, String name) {
    super(project, factory, name);
  }

  @Override
  @Attribute
  public String getExePath() {
    return exePath;
  }

  public void setExePath(@Nullable String value) {
    // An empty string becomes null and backslashes become '/', e.g. "C:\node\node.exe" is stored
    // as "C:/node/node.exe".
    this.exePath = PathUtil.toSystemIndependentName(StringUtil.nullize(value));
  }

  @Override
  @Nullable
  @Attribute
  public String getInputPath() {
    return inputPath;
  }

  public void setInputPath(@Nullable String value) {
    this.inputPath = PathUtil.toSystemIndependentName(StringUtil.nullize(value));
  }

  @Nullable
  @Attribute
  public String getProgramParameters() {
    return programParameters;
  }

  public void setProgramParameters(@Nullable String value) {
    // Arguments are only nullized; backslashes inside them are kept.
    this.programParameters = StringUtil.nullize(value);
  }

  @Override
  @Nullable
  @Attribute
  public String getWorkingDirectory() {
    return workingDirectory;
  }

  public void setWorkingDirectory(@Nullable String value) {
    this.workingDirectory = PathUtil.toSystemIndependentName(StringUtil.nullize(value));
  }

  @Override
  @NotNull
  @MapAnnotation(surroundWithTag = false, surroundKeyWithTag = false, surroundValueWithTag = false)
  public Map<String, String> getEnvs() {
    return environments;
  }

  public void setEnvs(@NotNull Map<String, String> value) {
    environments = value;
  }

  @Override
  @Attribute
  public boolean isPassParentEnvs() {
    return passParentEnvs;
  }

  public void setPassParentEnvs(boolean value) {
    this.passParentEnvs = value;
  }

  @Override
  public void writeExternal(Element element) throws WriteExternalException {
    super.writeExternal(element);
    // The base class state is written first, then this bean's properties go into the same element
    // through SERIALIZATION_FILTER.
    XmlSerializer.serializeInto(this, element, SERIALIZATION_FILTER);
  }

  /**
   * Lets subclasses write only the base class state, bypassing the XmlSerializer step of
   * writeExternal.
   */
  protected final void _writeExternal(Element element) throws WriteExternalException {
    super.writeExternal(element);
  }

  @Override
  public void readExternal(Element element) throws InvalidDataException {
    super.readExternal(element);

    XmlSerializer.deserializeInto(this, element);

    Project project = getProject();
    // Loaded values are collapsed into macro form, e.g. an absolute path under the project dir
    // becomes one starting with $PROJECT_DIR$; the effective getters expand it back when the path
    // is used.
    if (project != null) {
      PathMacroManager pathMacroManager = PathMacroManager.getInstance(project);
      inputPath = pathMacroManager.collapsePath(inputPath);

      exePath = pathMacroManager.collapsePath(exePath);
      workingDirectory = pathMacroManager.collapsePath(workingDirectory);

      programParameters = pathMacroManager.collapsePath(programParameters);
    }
  }

  /**
   * Lets subclasses read only the base class state, without deserializing or collapsing these
   * properties.
   */
  protected final void _readExternal(Element element) throws InvalidDataException {
    super.readExternal(element);
  }

  @Override
  public RunConfiguration clone() {
    DebuggableProcessRunConfigurationBase clone = (DebuggableProcessRunConfigurationBase)super.clone();
    // The env map gets its own copy so that editing the clone's envs leaves this configuration's
    // map unchanged.
    clone.environments = new THashMap<>(environments);
    return clone;
  }

  @NotNull
  @Override
  public InetSocketAddress computeDebugAddress() throws ExecutionException {
    InetSocketAddress address;
    try {
      // A free port on the loopback interface is looked up at call time, so separate calls can
      // return different ports; an IOException from the search becomes an ExecutionException.
      address = new InetSocketAddress(NetUtils.getLoopbackAddress(), NetUtils.findAvailableSocketPort());
    }
    catch (IOException e) {
      throw new ExecutionException("Cannot find available port", e);
    }
    return address;
  }

  @Nullable
  @Override
  public RefactoringElementListener getRefactoringElementListener(PsiElement element) {
    // A listener is returned only when the element's virtual file equals the input file as
    // findInputVirtualFile resolves it.
    if (Comparing.equal(PsiUtilBase.asVirtualFile(element), findInputVirtualFile(this))) {
      return new FilePathRefactoringElementListener(this, true);
    }
    return null;
  }

  /**
   * UndoRefactoringElementAdapter calls refactored both after a move or rename and after undoing
   * one, so the input path follows the file either way.
   */
  public static class FilePathRefactoringElementListener extends UndoRefactoringElementAdapter {
    private final DebuggableProcessRunConfigurationBase configuration;
    /**
     * When false, refactored leaves the configuration untouched.
     */
    private final boolean isInputPath;

    public FilePathRefactoringElementListener(@NotNull DebuggableProcessRunConfigurationBase configuration, boolean isInputPath) {
      super();

      this.configuration = configuration;
      this.isInputPath = isInputPath;
    }

    @Override
    protected void refactored(@NotNull PsiElement element, @Nullable String oldQualifiedName) {
      VirtualFile newFile = PsiUtilBase.asVirtualFile(element);
      // The new path is stored relative to the effective working directory with '/' separators,
      // e.g. working dir /p and file /p/src/app.js give "src/app.js". If the file is outside that
      // directory, getRelativePath returns null and the old path stays.
      if (newFile != null && isInputPath) {
        String workingDirectoryPath = configuration.getEffectiveWorkingDirectory();
        VirtualFile workingDir = workingDirectoryPath == null ? null : LocalFileSystem.getInstance().findFileByPath(workingDirectoryPath);
        // Nothing changes when the effective working directory is null, not found or not a
        // directory.
        if (workingDir != null && workingDir.isDirectory()) {
          String newInputPath = VfsUtilCore.getRelativePath(workingDir, newFile, '/');
          if (newInputPath != null) {
            configuration.setInputPath(newInputPath);
          }
        }
      }
    }
  }

  @Override
  @Nullable
  public String getEffectiveWorkingDirectory() {
    // An unset working directory falls back to the project base path, returned without separator
    // conversion. A set one has its macros expanded and its separators turned to the platform's,
    // e.g. $PROJECT_DIR$/src becomes /home/p/src.
    String workingDir = getWorkingDirectory();
    if (workingDir == null) {
      return getProject().getBasePath();
    }
    else {
      return FileUtilRt.toSystemDependentName(PathMacroManager.getInstance(getProject()).expandPath(workingDir));
    }
  }

  @Override
  @Nullable
  public final String getEffectiveExePath() {
    // An explicit exe path is macro-expanded and made system-dependent; otherwise the subclass
    // default is returned, which may be null.
    String path = getExePath();
    if (path != null) {
      return PathUtil.toSystemDependentName(PathMacroManager.getInstance(getProject()).expandPath(path));
    }
    else {
      return computeDefaultExePath();
    }
  }

  /**
   * Default executable used when none is set; the editor shows it in an empty field and stores
   * null when the field still equals it.
   */
  @Nullable
  protected abstract String computeDefaultExePath();

  @Override
  public void checkConfiguration() throws RuntimeConfigurationException {
    // The working directory is checked first and must be an existing absolute directory; only then
    // must the input file resolve to a valid file. The first failure is thrown.
    String workingDirectoryPath = getEffectiveWorkingDirectory();
    File workingDir = workingDirectoryPath  == null ? null : new File(workingDirectoryPath);
    if (workingDir == null || !workingDir.isAbsolute() || !workingDir.isDirectory()) {
      throw new RuntimeConfigurationError("Please specify working directory correctly");
    }

    VirtualFile file = findInputVirtualFile(this);
    if (file == null || !file.isValid()) {
      throw new RuntimeConfigurationError("Please specify path to " + getInputFileTitle() + " correctly");
    }
  }

  /**
   * Names the kind of input file in checkConfiguration's error message.
   */
  @NotNull
  protected abstract String getInputFileTitle();

  /**
   * checkConfiguration does not call this; it takes the program name for its messages. A null or
   * empty effective path and a path that, after correctExePath, is not an existing regular file
   * each raise their own error.
   */
  protected final void checkExePath(@NotNull String appName) throws RuntimeConfigurationError {
    String exePath = getEffectiveExePath();
    String exePathProblem = null;
    if (StringUtil.isEmpty(exePath)) {
      exePathProblem = "Path to " + appName + " executable is empty";
    }
    else {
      // correctExePath lets a subclass change which file is checked; the base version returns the
      // path unchanged.
      File file = new File(correctExePath(exePath));
      if (!file.isFile()) {
        exePathProblem = "Path to " + appName + " is not correct";
      }
    }

    if (exePathProblem != null) {
      throw new RuntimeConfigurationError(exePathProblem);
    }
  }

  @NotNull
  @Override
  public String correctExePath(@NotNull String exePath) {
    return exePath;
  }

  @Nullable
  public static VirtualFile findInputVirtualFile(@NotNull DebuggableProcessRunConfiguration configuration) {
    String inputPath = configuration.getInputPath();
    if (inputPath == null) {
      return null;
    }

    // The macro-expanded path is looked up first exactly as given, which finds absolute paths.
    String expandedInputPath = PathMacroManager.getInstance(configuration.getProject()).expandPath(inputPath);
    VirtualFile result =
      LocalFileSystem.getInstance().findFileByPath(expandedInputPath);
    if (result == null) {
      // Then tries it relative to the effective working directory; when that is null there is no
      // fallback, and null is returned.
      String workingDirectoryPath = configuration.getEffectiveWorkingDirectory();
      VirtualFile workingDir = workingDirectoryPath == null
                               ? null
                               : LocalFileSystem.getInstance().findFileByPath(FileUtilRt.toSystemIndependentName(workingDirectoryPath));
      if (workingDir != null) {
        // E.g. input "src/app.js" with working dir /p resolves to /p/src/app.js.
        result = workingDir.findFileByRelativePath(expandedInputPath);
      }
    }
    return result;
  }
}
