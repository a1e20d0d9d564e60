/*
 * On project open, moves leftover chrome-user-data-* entries out of the IDE config directory and
 * into the system directory, running in the background. Each matching entry is moved atomically.
 * If a move fails, the entry is deleted instead, and any delete failure is logged rather than
 * thrown.
 */
package com.jetbrains.debugger.wip

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.runAndLogException
import com.intellij.openapi.extensions.ExtensionNotApplicableException
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.StartupActivity
import com.intellij.openapi.util.io.FileUtil
import java.io.File
import java.nio.file.Files
import java.nio.file.NoSuchFileException
import java.nio.file.Paths
import java.nio.file.StandardCopyOption

internal class CleanupChromeUserDataStartupActivity : StartupActivity.Background {
  init {
    val application = ApplicationManager.getApplication()
    // Throwing this from the constructor keeps the activity from running under unit tests.
    if (application.isUnitTestMode) {
      throw ExtensionNotApplicableException.INSTANCE
    }
  }

  override fun runActivity(project: Project) {
    Paths.get(PathManager.getConfigPath()).let {
      try {
        Files.newDirectoryStream(it, { it.fileName.toString().startsWith("chrome-user-data-") }).use {
          it.forEach {
            try {
              // The target keeps the same file name under the system path. A move across file
              // stores cannot be atomic and throws, which sends the entry to the delete branch.
              Files.move(it, File(PathManager.getSystemPath()).toPath().resolve(it.fileName), StandardCopyOption.ATOMIC_MOVE)
            }
            catch (e: Throwable) {
              Logger.getInstance(CleanupChromeUserDataStartupActivity::class.java).runAndLogException { FileUtil.delete(it) }
            }
          }
        }
      }
      catch (ignored: NoSuchFileException) {
      }
    }
  }
}
