/*
 * Exercises the JavaScript Debug run configuration through the same extension points the host
 * looks up. One test builds a configuration from the registered type, edits the mapping table in
 * its settings editor, and checks that the saved mapping resolves a remote URL back to the local
 * script. The other test asks the single registered run configuration producer to create a
 * configuration for an HTML file, and checks that it recognises that file again. JUnit creates a
 * new instance for each test, so each test gets its own temporary folder and opened project.
 */
package com.intellij.javascript.debugger.execution

import com.intellij.execution.actions.ConfigurationContext
import com.intellij.execution.actions.RunConfigurationProducer
import com.intellij.execution.configurations.ConfigurationType
import com.intellij.ide.plugins.PluginRegistry
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiManager
import com.intellij.util.Urls
import com.intellij.util.ui.tree.AbstractFileTreeTable
import org.jetbrains.ide.BuiltInServerManager
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.awt.Container
import java.io.File
import java.nio.file.Files

/** The JavaScript Debug configuration's editor and producer, as the host calls them. */
class JavaScriptDebugConfigurationTest {
  /**
   * A new temporary folder for each test instance; it is the opened project's root and holds every
   * file the tests create.
   */
  private val root = Files.createTempDirectory("js-debug-config").toFile()
  private val project = ProjectManager.getInstance().openProject(root)
  private val registry = PluginRegistry.getInstance()

  /**
   * Creates the parent folders, writes placeholder HTML under the project root and resolves the
   * file as a VirtualFile; the !! fails the test at once if the local file system cannot find it.
   */
  private fun file(path: String) = File(root, path).apply { parentFile.mkdirs(); writeText("<html></html>") }.let { LocalFileSystem.getInstance().findFileByIoFile(it)!! }

  @Test
  fun mappingEnteredInTheEditorIsSavedAndMapsRemoteUrls() {
    val script = file("web/app.js")
    // Picks the configuration type by its id from all registered configuration types; first throws
    // if no type has that id.
    val type = registry.getExtensions<Any>("com.intellij.configurationType").map { it as ConfigurationType }.first { it.id == "JavascriptDebugType" }
    val factory = type.configurationFactories.first()
    // The configuration is created from the factory's template, so it starts from the template's
    // defaults.
    val configuration = factory.createConfiguration("page", factory.createTemplateConfiguration(project)) as JavaScriptDebugConfiguration
    configuration.uri = "http://example.test/app/index.html"
    val editor = configuration.configurationEditor
    // Fills the editor, including its mapping table, from the configuration; the table has no rows
    // to search until this runs.
    editor.resetFrom(configuration)
    // Walks the Swing component tree depth first and collects every file tree table; a component
    // that is not a Container adds nothing.
    fun tables(c: java.awt.Component): List<AbstractFileTreeTable<*>> = if (c is AbstractFileTreeTable<*>) listOf(c) else (c as? Container)?.components?.flatMap { tables(it) } ?: emptyList()
    // single fails if the editor shows no file tree table, or more than one.
    val table = tables(editor.component).single()
    // Finds the row of the folder that holds app.js by comparing column 0 with the folder's
    // presentable URL; column 1 holds the remote URL.
    val row = (0 until table.rowCount).first { table.getValueAt(it, 0) == script.parent.presentableUrl }
    table.setValueAt("example.test/app", row, 1)
    // Writes the table edits back into configuration.mappings; the asserts below read only what
    // this step saved.
    editor.applyTo(configuration)

    assertEquals(listOf(script.parent.path to "http://example.test/app"), configuration.mappings.map { it.localFilePath to it.remoteUrl })
    assertEquals(script, RemoteDebuggingFileFinder(createUrlToLocalMap(configuration.mappings), null).findFile(Urls.newFromEncoded("http://example.test/app/app.js"), project))
  }

  @Test
  fun producerMakesAConfigurationThatMatchesItsHtmlFile() {
    val page = PsiManager.getInstance(project).findFile(file("site/index.html"))!!
    // single asserts that exactly one producer is registered; the unchecked cast is what lets the
    // typed configuration come back from it.
    @Suppress("UNCHECKED_CAST")
    val producer = registry.getExtensions<Any>("com.intellij.runConfigurationProducer").single() as RunConfigurationProducer<JavaScriptDebugConfiguration>
    val configuration = producer.createConfigurationFromContext(ConfigurationContext(page))!!
    // The expected URL is the built-in server's port, then the project name, then the file's path
    // under the project root, here site/index.html.
    assertEquals("http://127.0.0.1:${BuiltInServerManager.getInstance().port}/${project.name}/site/index.html", configuration.uri)
    assertEquals("index.html", configuration.name)
    // The producer must accept its own configuration for the same context, or the host would not
    // match this configuration to the file.
    assertTrue(producer.isConfigurationFromContext(configuration, ConfigurationContext(page)))
  }
}
