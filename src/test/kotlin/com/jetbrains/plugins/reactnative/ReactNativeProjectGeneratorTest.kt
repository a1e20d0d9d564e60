/*
 * Generates a React Native project into an empty MyApp folder with the CLI under stubs, then
 * checks what the generator leaves behind. It expects the app files, android and ios excluded on
 * the content entry, the Flow language level, and a single Android run configuration whose working
 * directory is the folder.
 */
package com.jetbrains.plugins.reactnative

import com.intellij.execution.RunManager
import com.intellij.javascript.nodejs.interpreter.NodeJsInterpreterRef
import com.intellij.javascript.nodejs.util.NodePackage
import com.intellij.lang.javascript.boilerplate.NpmPackageProjectGenerator
import com.intellij.lang.javascript.dialects.JSLanguageLevel
import com.intellij.lang.javascript.settings.JSRootConfiguration
import com.intellij.openapi.project.ProjectImpl
import com.intellij.openapi.roots.ModifiableRootModel
import com.intellij.openapi.roots.impl.ContentEntryImpl
import com.intellij.openapi.vfs.LocalFileSystem
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.io.File
import java.nio.file.Files

/** The generator runs the React Native CLI (its stand-in) and sets the new project up. */
class ReactNativeProjectGeneratorTest {
  @Test
  fun generatesProjectAndAndroidConfiguration() {
    val baseDir = File(Files.createTempDirectory("rn").toFile(), "MyApp").apply { mkdir() }
    val project = ProjectImpl(baseDir)
    val cli = NodePackage(File("stubs/reactnative/react-native-cli").absolutePath)
    val baseFile = LocalFileSystem.getInstance().findFileByIoFile(baseDir)!!
    // The generator records its excluded folders on this content entry, which is read back below.
    val entry = ContentEntryImpl(baseFile, ModifiableRootModel { project })

    ReactNativeProjectGenerator().generateProject(project, baseFile,
      NpmPackageProjectGenerator.Settings(NodeJsInterpreterRef.createProjectRef().resolve(project), cli), entry)

    assertTrue(File(baseDir, "package.json").isFile && File(baseDir, "index.js").isFile)
    assertEquals(listOf("file://${baseDir.path}/android", "file://${baseDir.path}/ios"), entry.excludeFolderUrls)
    assertEquals(JSLanguageLevel.FLOW, JSRootConfiguration.getInstance(project).languageLevel)
    // the run configurations are added on a pooled thread
    val runManager = RunManager.getInstance(project)
    val deadline = System.currentTimeMillis() + 10000
    // Run configurations appear asynchronously, so this polls every 50 ms for up to 10 seconds;
    // single then fails on zero or on more than one.
    while (runManager.allSettings.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
    val configuration = runManager.allSettings.single().configuration as ReactNativeRunConfiguration
    assertEquals("Android", configuration.name)
    assertEquals(ReactNativePlatform.ANDROID, configuration.platform)
    assertEquals(baseDir.path, configuration.workingDirectory)
  }
}
