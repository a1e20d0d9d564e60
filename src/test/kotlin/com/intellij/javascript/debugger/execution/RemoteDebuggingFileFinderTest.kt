/*
 * Checks how RemoteDebuggingFileFinder converts between remote URLs and local files using a list
 * of folder-to-URL mappings, and how it hands unmapped files to a parent finder. A temporary
 * folder backs a ProjectImpl. The file helper creates empty files there and resolves them as
 * VirtualFiles. The first test has no parent finder, so only the mappings decide. The second test
 * wraps a DebuggableFileFinderImpl and also checks whether a new list of mappings counts as a
 * change.
 */
package com.intellij.javascript.debugger.execution

import com.intellij.openapi.project.ProjectImpl
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.util.Urls
import com.jetbrains.javascript.debugger.DebuggableFileFinderImpl
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.io.File
import java.nio.file.Files

class RemoteDebuggingFileFinderTest {
  private val root = Files.createTempDirectory("mapping").toFile()
  private val project = ProjectImpl(root)

  /**
   * Writes an empty file, creating its folders, and returns its VirtualFile; !! fails the test if
   * the file system does not find it.
   */
  private fun file(path: String) = File(root, path).apply { parentFile.mkdirs(); writeText("") }.let { LocalFileSystem.getInstance().findFileByIoFile(it)!! }

  @Test
  fun longestMappedPrefixAtAPathBoundaryWinsBothWays() {
    val jsx = file("web/jsx/app.js")
    val lib = file("lib/app.js")
    val finder = RemoteDebuggingFileFinder(createUrlToLocalMap(listOf(RemoteUrlMappingBean(File(root, "web").path, "http://host/"),
                                                                         RemoteUrlMappingBean(File(root, "lib").path, "http://host/js"))), null)
    assertEquals(lib, finder.findFile(Urls.newFromEncoded("http://host/js/app.js?v=2"), project))
    assertEquals(jsx, finder.findFile(Urls.newFromEncoded("http://host/jsx/app.js"), project))
    // The reverse direction gives one URL per file, built from its own mapping and without any
    // query.
    assertEquals(listOf("http://host/js/app.js"), finder.getRemoteUrls(lib).map { it.toExternalForm() })
    assertEquals(listOf("http://host/jsx/app.js"), finder.getRemoteUrls(jsx).map { it.toExternalForm() })
    // No mapping matches the host other and there is no parent finder, so the result is null.
    assertNull(finder.findFile(Urls.newFromEncoded("http://other/js/app.js"), project))
  }

  @Test
  fun unmappedFilesAreLeftToTheParentAndUnchangedMappingsReportNoChange() {
    val page = file("page.html")
    // The mapped folder is created but left empty, so page.html at the root lies outside every
    // mapping.
    val mappings = listOf(RemoteUrlMappingBean(File(root, "web").path.also { File(it).mkdirs() }, "http://host"))
    val parent = DebuggableFileFinderImpl(project, null)
    val finder = RemoteDebuggingFileFinder(createUrlToLocalMap(mappings), parent)
    // A file outside every mapping gets exactly the parent's URLs.
    assertEquals(parent.getRemoteUrls(page), finder.getRemoteUrls(page))
    assertTrue(Urls.newLocalFileUrl(page.path) in finder.getRemoteUrls(page))
    assertTrue(finder.isDebuggable(page, project))
    // The same list reports no change (false); an empty list does count as a change (true).
    assertFalse(finder.updateRemoteUrlMapping(mappings))
    assertTrue(finder.updateRemoteUrlMapping(emptyList()))
  }
}
