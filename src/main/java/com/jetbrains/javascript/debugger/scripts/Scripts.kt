package com.jetbrains.javascript.debugger.scripts

import com.intellij.openapi.fileTypes.FileTypeManager
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.UserDataHolder
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.testFramework.LightVirtualFile
import com.intellij.util.PathUtil
import com.intellij.util.Url
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.rejectedPromise
import org.jetbrains.concurrency.resolvedPromise
import org.jetbrains.concurrency.then
import org.jetbrains.debugger.Script
import org.jetbrains.debugger.Vm

/**
 * In-memory files for what the VM has but the project doesn't: a script's own source, and the
 * sources a script's source map carries inline.
 */
object Scripts {
  private val VM_FILE = Key.create<VmScriptFile>("js.debugger.vmScriptFile")
  private val SOURCE_FILES = Key.create<MutableMap<Int, VirtualFile>>("js.debugger.sourceMapContentFiles")

  // the script's own source as a file, if url is the script's url
  @JvmStatic
  fun findRemoteFile(script: Script, url: Url): VirtualFile? = if (url == script.url) getVmFile(script) else null

  // one file per embedded source of a script's map, so an editor opened on it stays the same
  @JvmStatic
  fun createFile(url: Url, script: UserDataHolder, content: String, sourceIndex: Int): VirtualFile {
    // Locking on the holder makes map creation and lookup atomic, so concurrent calls for one
    // index get the same file.
    synchronized(script) {
      var files = script.getUserData(SOURCE_FILES)
      if (files == null) {
        files = HashMap()
        script.putUserData(SOURCE_FILES, files)
      }
      return files.getOrPut(sourceIndex) {
        // A path with no file name, such as one ending in a slash, falls back to the whole decoded
        // url as the name. The file type follows that name.
        val name = PathUtil.getFileName(url.path).ifEmpty { url.toDecodedForm() }
        LightVirtualFile(name, FileTypeManager.getInstance().getFileTypeByFileName(name), content)
      }
    }
  }

  @JvmStatic
  fun getResolvedFile(script: Script, vm: Vm?): Promise<VirtualFile> = ensureDownloaded(getVmFile(script), vm)

  @JvmStatic
  fun ensureDownloaded(file: VmScriptFile, vm: Vm?): Promise<VirtualFile> {
    // A downloaded file is returned at once, even without a VM.
    if (file.isDownloaded) {
      return resolvedPromise(file)
    }
    if (vm == null) {
      return rejectedPromise("VM is not connected")
    }
    return vm.scriptManager.getSource(file.script).then {
      // A null source is stored as empty content and still marked downloaded, so it is never
      // requested again.
      file.setContent(null, it ?: "", false)
      file.isDownloaded = true
      file
    }
  }

  private fun getVmFile(script: Script): VmScriptFile {
    // Under the script's lock, so each script gets exactly one VmScriptFile.
    synchronized(script) {
      var file = script.getUserData(VM_FILE)
      if (file == null) {
        file = VmScriptFile(script)
        script.putUserData(VM_FILE, file)
      }
      return file
    }
  }
}
