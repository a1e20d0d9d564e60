package com.jetbrains.javascript.debugger.scripts

import com.intellij.openapi.fileTypes.FileTypeManager
import com.intellij.testFramework.LightVirtualFile
import com.intellij.util.PathUtil
import org.jetbrains.debugger.Script

/**
 * A script known only to the VM (no local or served file): its text is the source the VM reports,
 * loaded by Scripts.ensureDownloaded.
 */
class VmScriptFile(val script: Script) : LightVirtualFile(getScriptFileName(script), FileTypeManager.getInstance().getFileTypeByFileName(getScriptFileName(script)), "") {
  /**
   * Volatile, so a change made on the thread that finished the download is seen by readers on
   * other threads.
   */
  @Volatile
  var isDownloaded = false
    internal set

  override fun getPath() = script.url.toDecodedForm()
}

private fun getScriptFileName(script: Script): String {
  val name = PathUtil.getFileName(script.url.path)
  // When the url path yields no file name, the whole decoded url becomes the file name.
  return if (name.isEmpty()) script.url.toDecodedForm() else name
}
