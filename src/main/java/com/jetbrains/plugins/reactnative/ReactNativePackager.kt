/*
 * Starts and tracks React Native packager processes, at most one per working directory, as a
 * project service. startPackager either returns a live tracked process or builds a command line.
 * With no npm scripts configured, it runs the react-native package with node and "start";
 * otherwise it runs the scripts through npm. Each new process gets a listener that completes its
 * promise when the output shows a ready marker, and that drops the map entry and fails the promise
 * when the process ends. All map access is synchronized on the map, and dispose destroys every
 * process still running.
 */
package com.jetbrains.plugins.reactnative

import com.intellij.execution.configuration.EnvironmentVariablesData
import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.execution.process.ProcessAdapter
import com.intellij.execution.process.ProcessEvent
import com.intellij.execution.process.ProcessHandler
import com.intellij.execution.process.ProcessListener
import com.intellij.javascript.nodejs.NodeCommandLineUtil
import com.intellij.javascript.nodejs.util.NodePackageManagerUtil
import com.intellij.lang.javascript.buildTools.npm.rc.NpmCommand
import com.intellij.lang.javascript.buildTools.npm.rc.NpmRunProfileState
import com.intellij.openapi.Disposable
import com.intellij.openapi.components.ServiceManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.io.FileUtil
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.containers.ContainerUtil
import com.intellij.util.execution.ParametersListUtil
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.concurrency.Promise

internal class ReactNativePackager(val project: Project) : Disposable {

    /**
     * Each working directory maps to its process handler and that process's readiness promise.
     */
    private val packagers: MutableMap<VirtualFile, Pair<ProcessHandler, AsyncPromise<Void>>> = ContainerUtil.newHashMap()

    fun startPackager(reactNativeRunConfiguration: ReactNativeRunConfiguration?): PackagerState? {
        val configuration = ReactNativePackagerConfiguration.getInstance(project)
        val workingDirectory = findEffectiveWorkingDirectory(configuration.workingDirectory, project)
        // The path may not resolve to a file; then workingDir is null, and a process is still
        // started but never stored, so later calls cannot reuse it.
        val workingDir = LocalFileSystem.getInstance().findFileByPath(workingDirectory)
        synchronized(packagers) {
            val startedPackager = getStartedPackager(workingDir)
            if (startedPackager == null) {
                val promise = AsyncPromise<Void>()
                val interpreter = configuration.nodeInterpreter.resolveAsLocal(project)

                val scripts = configuration.scripts
                val arguments = configuration.arguments
                val commandLine: GeneralCommandLine
                val processRunnerFactory: ProcessRunnerFactory
                if (scripts.isEmpty()) {
                    processRunnerFactory = ViewerProcessRunnerFactory
                    commandLine = processRunnerFactory.createCommandLine().withEnvironment("REACT_DEBUGGER", ":")
                    commandLine.setExePath(interpreter.interpreterSystemDependentPath)
                    // The packager configuration's package comes before the run configuration's.
                    // If neither is set, or the package has no path, the method returns null
                    // without starting anything.
                    val reactNativePackage = configuration.reactNativePackage ?: reactNativeRunConfiguration?.reactNativePackage
                    if (reactNativePackage == null) return null
                    commandLine.addParameter(reactNativePackage.systemDependentPath ?: return null)
                    commandLine.addParameter("start")
                    commandLine.withWorkDirectory(workingDirectory)
                    if (arguments != null && !arguments.isEmpty()) {
                        // The argument string is split the way a shell would, so "--port 8082"
                        // becomes two parameters.
                        val packagerArgs = ParametersListUtil.parse(arguments.trim())
                        commandLine.addParameters(packagerArgs)
                    }
                    NodeCommandLineUtil.configureUsefulEnvironment(commandLine)
                    configuration.envData.configureCommandLine(commandLine, true)
                }
                else {
                    processRunnerFactory = TerminalProcessRunnerFactory
                    val baseCommandLine = processRunnerFactory.createCommandLine()
                    val ref = NodePackageManagerUtil.createProjectPackageManagerPackageRef()
                    val packageJsonPath = FileUtil.join(workingDirectory, "package.json")
                    commandLine = NpmRunProfileState.createCommandLine(baseCommandLine,
                            -1,
                            interpreter, "", ref,
                            packageJsonPath,
                            NpmCommand.RUN_SCRIPT,
                            scripts,
                            arguments ?: "",
                            EnvironmentVariablesData.create(mapOf(Pair("REACT_DEBUGGER", ":")), true), project)
                }

                val processHandler = processRunnerFactory.createProcessHandler(commandLine)
                // The factory is stored on the handler so code holding only the handler can tell
                // how the process was launched.
                processHandler.putUserData(PROCESS_RUNNER_FACTORY, processRunnerFactory)
                processHandler.addProcessListener(createListener(promise, workingDir))
                if (workingDir != null) {
                    packagers[workingDir] = Pair(processHandler, promise)
                }
                // reused is false because this call created the process.
                return PackagerState(processHandler, false, promise)
            }
            else {
                return startedPackager
            }
        }
    }

    private fun createListener(promise: AsyncPromise<Void>, workingDir: VirtualFile?): ProcessListener = object : ProcessAdapter() {
        override fun onTextAvailable(event: ProcessEvent, outputType: Key<*>) {
            val text = event.text
            // Any one of these ready markers in a single output chunk resolves the promise.
            if (text != null && (text.contains("React packager ready.") || text.contains("Metro Bundler ready.") || text.contains("Packager started!") || text.contains("Ready at "))) {
                promise.setResult(null)
            }
        }

        // Ending the process removes its entry, so the next startPackager call for that directory
        // launches a new one.
        override fun processTerminated(event: ProcessEvent) {
            if (workingDir != null) {
                synchronized(packagers) {
                    packagers.remove(workingDir)
                }
            }
            promise.setError(event.text ?: "")
        }
    }

    /**
     * This helper takes no lock, so it must be called with packagers already locked, as both
     * callers do.
     */
    private fun getStartedPackager(workingDir: VirtualFile?): PackagerState? {
        workingDir ?: return null
        val packager = packagers[workingDir]
        // An entry whose process has ended counts as not started.
        return if (packager != null && !packager.first.isProcessTerminated) PackagerState(packager.first, true, packager.second) else null
    }

    override fun dispose() {
        synchronized(packagers) {
            packagers.values.forEach {
                if (!it.first.isProcessTerminated) {
                    it.first.destroyProcess()
                }
            }
            packagers.clear()
        }
    }

    fun findStartedPackager(workingDir: VirtualFile?): PackagerState? {
        synchronized(packagers) {
            return getStartedPackager(workingDir)
        }
    }

    companion object {
        /**
         * The instance is the project-level service, so every caller in a project shares one map.
         */
        fun getInstance(project: Project): ReactNativePackager = ServiceManager.getService(project, ReactNativePackager::class.java)
    }
}

/** A packager process, whether it was already running ([reused]), and its readiness. */
class PackagerState(val processHandler: ProcessHandler, val reused: Boolean, val promise: Promise<*>)
