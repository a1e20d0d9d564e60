/*
 * Tests the React Native packager service on throwaway projects made by newProject, which writes a
 * package.json and an index.js into each given subfolder. One test starts the packager from the
 * CLI under stubs on a free port. It checks that startPackager reuses a live process and starts a
 * new one after the old one ends. The other test checks which folder findEffectiveWorkingDirectory
 * picks.
 */
package com.jetbrains.plugins.reactnative

import com.intellij.javascript.nodejs.util.NodePackage
import com.intellij.openapi.project.ProjectImpl
import org.jetbrains.concurrency.Promise
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotSame
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.io.File
import java.net.ServerSocket
import java.net.URL
import java.nio.file.Files

class ReactNativePackagerTest {
  private fun newProject(vararg appFolders: String): ProjectImpl {
    val base = Files.createTempDirectory("rn").toFile()
    for (folder in appFolders) {
      File(base, folder).mkdirs()
      File(base, "$folder/package.json").writeText("""{"name": "app"}""")
      File(base, "$folder/index.js").writeText("console.log('app');\n")
    }
    return ProjectImpl(base)
  }

  /**
   * Polls every 50 ms until the promise leaves PENDING or 15 seconds pass, then requires
   * FULFILLED, so either a rejection or a timeout fails the test.
   */
  private fun waitFor(promise: Promise<*>) {
    val deadline = System.currentTimeMillis() + 15000
    while (promise.state == Promise.State.PENDING && System.currentTimeMillis() < deadline) Thread.sleep(50)
    assertEquals(Promise.State.FULFILLED, promise.state)
  }

  /** One packager per app folder: a running one is reused, a stopped one is started anew. */
  @Test
  fun packagerIsStartedOnceAndReused() {
    // An empty folder name puts the app files directly in the project base.
    val project = newProject("")
    val port = ServerSocket(0).use { it.localPort }
    val settings = ReactNativePackagerConfiguration.getInstance(project)
    settings.reactNativePackage = NodePackage(File("stubs/reactnative/react-native-cli").absolutePath)
    settings.arguments = "--port $port"
    val packager = ReactNativePackager.getInstance(project)

    val first = packager.startPackager(null)!!
    assertFalse(first.reused)
    first.processHandler.startNotify()
    waitFor(first.promise)
    // The /status answer on the chosen port shows that the packager took the --port argument.
    assertEquals("packager-status:running", URL("http://127.0.0.1:$port/status").readText())

    val second = packager.startPackager(null)!!
    assertTrue(second.reused)
    assertSame(first.processHandler, second.processHandler)

    first.processHandler.destroyProcess()
    assertTrue(first.processHandler.waitFor(10000))
    val third = packager.startPackager(null)!!
    assertFalse(third.reused)
    assertNotSame(first.processHandler, third.processHandler)
    packager.dispose()
  }

  @Test
  fun effectiveWorkingDirectory() {
    val plain = newProject()
    // A given non-empty path wins, and an empty string falls back to the base path. With no path,
    // the nested project resolves to a-app even though b-app was created first, and a base holding
    // its own package.json is chosen over its app subfolder.
    assertEquals("/given", findEffectiveWorkingDirectory("/given", plain))
    assertEquals(plain.basePath, findEffectiveWorkingDirectory("", plain))
    val nested = newProject("b-app", "a-app")
    assertEquals(File(nested.basePath, "a-app").path, findEffectiveWorkingDirectory(null, nested))
    val root = newProject("", "app")
    assertEquals(root.basePath, findEffectiveWorkingDirectory(null, root))
  }
}
