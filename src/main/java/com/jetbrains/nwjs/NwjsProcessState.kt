/*
 * Launches an NW.js application as a run profile state, optionally with a remote-debugging port
 * for the debugger. The app folder's package.json "main" entry is resolved to an absolute URL and
 * exposed as mainUrl before the process starts. Bad manifests, URLs or missing files stop the
 * launch with ExecutionException. Output lines matching Chromium's console-message prefix are
 * dropped before they reach the console.
 */
package com.jetbrains.nwjs

import com.google.common.io.Files
import com.google.gson.stream.JsonReader
import com.intellij.execution.DefaultExecutionResult
import com.intellij.execution.ExecutionException
import com.intellij.execution.ExecutionResult
import com.intellij.execution.Executor
import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.execution.filters.TextConsoleBuilderFactory
import com.intellij.execution.process.KillableColoredProcessHandler
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.execution.runners.ProgramRunner
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.Key
import com.intellij.openapi.vfs.CharsetToolkit
import com.intellij.util.Url
import com.intellij.util.Urls
import com.intellij.util.execution.ParametersListUtil
import com.intellij.util.io.URLUtil
import com.intellij.util.io.isFile
import com.jetbrains.javascript.debugger.execution.DebuggableProcessRunConfigurationBase
import com.jetbrains.javascript.debugger.execution.DebuggableRunProfileState
import java.io.File
import java.io.Reader
import java.nio.file.Paths
import java.util.regex.Pattern
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.resolvedPromise
import org.jetbrains.debugger.sourcemap.SourceResolver

internal val LOG = Logger.getInstance(NwjsProcessState::class.java)

/**
 * Matches line prefixes such as "[1234:5678/901234:INFO:CONSOLE".
 */
internal val SKIPPED_CONSOLE_MESSAGE_PATTERN = Pattern.compile("^\\[\\d+:\\d+/\\d+:[A-Z]+:CONSOLE")

const val PACKAGE_JSON = "package.json"

/**
 * Scans only the top-level object, skipping other values whole, and returns the first "main"
 * value. The reader is closed in every case, including when parsing throws.
 */
private fun getMainUrl(reader: Reader): String? {
  try {
    val jsonReader = JsonReader(reader)
    jsonReader.beginObject()
    while (jsonReader.hasNext()) {
      if (jsonReader.nextName() == "main") {
        return jsonReader.nextString()
      }
      else {
        jsonReader.skipValue()
      }
    }
    return null
  }
  finally {
    reader.close()
  }
}

internal fun getMainUrlFromManifest(parent: File): String? {
  val file = File(parent, PACKAGE_JSON)
  if (file.exists()) {
    return getMainUrl(Files.newReader(file, CharsetToolkit.UTF8_CHARSET))
  }
  else {
    throw ExecutionException("Manifest file not found, package.json not exists")
  }
}

internal fun parseRawUrl(url: String?, parentPath: String?): Url {
  if (url == null) {
    throw ExecutionException("Cannot get main URL")
  }

  val absoluteUrl = if (URLUtil.containsScheme(url) || SourceResolver.isAbsolute(url)) url else "file://$parentPath/$url"
  val parsedUrl: Url? = Urls.parseEncoded(absoluteUrl)
  if (parsedUrl != null) {
    // Only local URLs are checked to name an existing regular file, and remote URLs pass
    // unchecked.
    if (parsedUrl.isInLocalFileSystem && !Paths.get(parsedUrl.getPath()).isFile()) {
      throw ExecutionException("Main file not valid")
    }
    return parsedUrl
  }
  else {
    throw ExecutionException("Cannot parse main URL: $absoluteUrl")
  }
}

/**
 * Starts the `nw` executable on the app folder, with a remote-debugging port under Debug. Chromium's
 * own copies of console messages are dropped from the output: the debugger shows them.
 */
class NwjsProcessState(private val configuration: NwjsRunConfiguration, private val environment: ExecutionEnvironment) : DebuggableRunProfileState {
  /** The app's main page, known once the process is started. */
  var mainUrl: Url? = null
    private set

  override fun execute(executor: Executor, runner: ProgramRunner<*>): ExecutionResult = start(null)

  /**
   * The launch runs synchronously, so its failures are thrown from this call rather than delivered
   * as a rejected promise.
   */
  override fun execute(port: Int): Promise<ExecutionResult> = resolvedPromise(start(port))

  private fun start(debugPort: Int?): ExecutionResult {
    val input = DebuggableProcessRunConfigurationBase.findInputVirtualFile(configuration)
                ?: throw ExecutionException("Application folder not found: ${configuration.inputPath}")
    // The input may be the app folder or a file inside it, in which case its parent folder is
    // used.
    val appDir = File((if (input.isDirectory) input else input.parent).path)
    // mainUrl is set before the executable path is checked, so it can stay set even when the
    // launch then fails.
    mainUrl = parseRawUrl(getMainUrlFromManifest(appDir), appDir.path)

    val exePath = configuration.effectiveExePath ?: throw ExecutionException("Path to NW.js executable is empty")
    val commandLine = GeneralCommandLine(configuration.correctExePath(exePath))
    commandLine.withWorkDirectory(configuration.effectiveWorkingDirectory)
    commandLine.withEnvironment(configuration.envs).withPassParentEnvironment(configuration.isPassParentEnvs)
    // A null port means a plain run without remote debugging.
    if (debugPort != null) {
      commandLine.addParameter("--remote-debugging-port=$debugPort")
    }
    configuration.programParameters?.let { commandLine.addParameters(ParametersListUtil.parse(it)) }
    // The app folder goes last, after the debug flag and any user parameters.
    commandLine.addParameter(appDir.path)
    LOG.debug("Start NW.js: $commandLine")

    val processHandler = object : KillableColoredProcessHandler(commandLine) {
      override fun notifyTextAvailable(text: String, outputType: Key<*>) {
        // Lines are split and rejoined with "\n", which turns CRLF into LF. For example,
        // "[1:2/3:INFO:CONSOLE x\n" leaves only an empty line, so nothing is forwarded.
        val kept = text.lineSequence().filter { !SKIPPED_CONSOLE_MESSAGE_PATTERN.matcher(it).find() }.joinToString("\n")
        if (kept.isNotEmpty()) {
          super.notifyTextAvailable(kept, outputType)
        }
      }
    }
    val console = TextConsoleBuilderFactory.getInstance().createBuilder(environment.project).console
    console.attachToProcess(processHandler)
    return DefaultExecutionResult(console, processHandler)
  }
}
