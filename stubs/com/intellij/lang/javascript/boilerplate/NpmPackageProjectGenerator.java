// Stand-in for the IDE host platform's NpmPackageProjectGenerator.
package com.intellij.lang.javascript.boilerplate;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.filters.Filter;
import com.intellij.execution.filters.TextConsoleBuilderFactory;
import com.intellij.execution.process.OSProcessHandler;
import com.intellij.javascript.nodejs.interpreter.NodeJsInterpreter;
import com.intellij.javascript.nodejs.interpreter.local.NodeJsLocalInterpreter;
import com.intellij.javascript.nodejs.util.NodePackage;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ContentEntry;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.vfs.VirtualFile;
import java.io.File;
import java.io.IOException;
import java.nio.file.*;
import javax.swing.Icon;

/**
 * A new-project generator that runs an npm package's generator command with Node.js: in the project
 * folder, or in a temporary folder whose result (the folder named like the project) is then copied
 * into the project folder. Then the module is customized and the post-install step runs.
 */
public abstract class NpmPackageProjectGenerator {
  public static class Settings {
    public final NodeJsInterpreter myInterpreter;
    public final NodePackage myPackage;
    public Settings(NodeJsInterpreter interpreter, NodePackage pkg) { myInterpreter = interpreter; myPackage = pkg; }
  }

  public abstract String getName();
  public abstract String getDescription();
  protected abstract String packageName();
  protected abstract String presentablePackageName();
  protected abstract Filter[] filters(Project project, VirtualFile baseDir);
  protected abstract String executable(NodePackage pkg);
  protected abstract String[] generatorArgs(Project project, VirtualFile baseDir);
  protected abstract void customizeModule(VirtualFile baseDir, ContentEntry entry);
  public Icon getIcon() { return null; }
  protected boolean generateInTemp() { return false; }
  protected String validateProjectPath(String path) { return null; }
  protected Runnable postInstall(Project project, VirtualFile baseDir, File workingDir) { return () -> baseDir.refresh(false, true); }

  public void generateProject(Project project, VirtualFile baseDir, Settings settings, ContentEntry entry) throws ExecutionException {
    String problem = validateProjectPath(baseDir.getPath());
    if (problem != null) throw new ExecutionException(problem);
    try {
      File workingDir = generateInTemp() ? FileUtil.createTempDirectory("npm-generator", "") : new File(baseDir.getPath());
      GeneralCommandLine commandLine = new GeneralCommandLine(((NodeJsLocalInterpreter)settings.myInterpreter).getInterpreterSystemDependentPath(), executable(settings.myPackage))
        .withParameters(generatorArgs(project, baseDir)).withWorkDirectory(workingDir);
      OSProcessHandler handler = new OSProcessHandler(commandLine);
      TextConsoleBuilderFactory.getInstance().createBuilder(project).getConsole().attachToProcess(handler);
      handler.startNotify();
      // This blocks until the generator exits. The platform's generator runs it in the background
      // and returns at once.
      handler.waitFor();
      if (handler.getExitCode() == null || handler.getExitCode() != 0) throw new ExecutionException(presentablePackageName() + " generation failed");
      if (generateInTemp()) copyInto(new File(workingDir, baseDir.getName()).toPath(), Paths.get(baseDir.getPath()));
      customizeModule(baseDir, entry);
      postInstall(project, baseDir, workingDir).run();
    }
    catch (IOException e) { throw new ExecutionException(e.getMessage(), e); }
  }

  private static void copyInto(Path from, Path to) throws IOException {
    try (java.util.stream.Stream<Path> files = Files.walk(from)) {
      for (Path file : (Iterable<Path>)files::iterator) {
        Path target = to.resolve(from.relativize(file).toString());
        if (Files.isDirectory(file)) Files.createDirectories(target);
        else Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }
}
