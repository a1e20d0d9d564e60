/*
 * Starts the host in a separate JVM whose idea.home is a temporary folder containing a Chrome
 * user-data folder under config. It then checks that startup moved that folder, with its contents,
 * from config to system and left the other config folders where they were.
 */
package com.jetbrains.debugger.wip

import com.intellij.host.runHost
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.io.File
import java.nio.file.Files

class CleanupChromeUserDataStartupActivityTest {
  @Test
  fun `the host moves old Chrome user-data folders out of the config folder at start`() {
    val home = Files.createTempDirectory("host").toFile()
    // The user-data folder has a Default subfolder, so the test can also check that the folder's
    // contents move with it.
    File(home, "config/chrome-user-data-1/Default").mkdirs()
    File(home, "config/options").mkdirs()
    File(home, "system").mkdirs()
    // Opens one settings page for zero seconds, just enough for the host to start and exit;
    // runHost fails unless the process exits with status 0 within 60 seconds.
    runHost(Files.createTempDirectory("project").toFile(), "settings", "debugger.stepping.javascript", "--seconds", "0", jvmArgs = listOf("-Didea.home=$home"))
    // Only options stays in config.
    assertEquals(listOf("options"), File(home, "config").list()!!.toList())
    // The moved folder keeps its name and its Default subfolder.
    assertEquals(listOf("Default"), File(home, "system/chrome-user-data-1").list()!!.toList())
  }
}
