// The host example: what the IDE host does for one job, given on the command line (no typing needed).

package com.intellij.host

import com.intellij.execution.actions.ConfigurationContext
import com.intellij.execution.actions.RunConfigurationProducer
import com.intellij.execution.RunManager
import com.intellij.execution.configurations.ConfigurationType
import com.intellij.javascript.nodejs.interpreter.NodeJsInterpreterRef
import com.intellij.javascript.nodejs.util.NodePackage
import com.intellij.lang.javascript.boilerplate.NpmPackageProjectGenerator
import com.intellij.openapi.roots.ModifiableRootModel
import com.intellij.openapi.roots.impl.ContentEntryImpl
import com.intellij.execution.configurations.RunConfiguration
import com.intellij.execution.configurations.RuntimeConfigurationError
import com.intellij.execution.configurations.RuntimeConfigurationException
import com.intellij.execution.ExecutionException
import com.intellij.execution.console.LanguageConsoleView
import com.intellij.execution.executors.DefaultDebugExecutor
import com.intellij.execution.executors.DefaultRunExecutor
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.execution.runners.ProgramRunner
import com.intellij.ide.plugins.PluginRegistry
import com.intellij.openapi.actionSystem.*
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.FileEditorProvider
import com.intellij.openapi.fileEditor.impl.text.TextEditorProvider
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.SettingsEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.startup.StartupActivity
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiManager
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.XDebugSessionListener
import com.intellij.xdebugger.XDebuggerManager
import com.intellij.xdebugger.breakpoints.XBreakpoint
import com.intellij.xdebugger.breakpoints.XBreakpointProperties
import com.intellij.xdebugger.breakpoints.XBreakpointType
import com.intellij.xdebugger.breakpoints.XLineBreakpointType
import com.intellij.xdebugger.impl.XDebuggerManagerImpl
import com.intellij.xdebugger.impl.XDebuggerTreePrinter
import com.intellij.xdebugger.settings.DebuggerSettingsCategory
import com.intellij.xdebugger.settings.XDebuggerSettings
import org.jetbrains.ide.BuiltInServerManager
import java.awt.event.ActionEvent
import java.awt.event.KeyEvent
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.swing.JComponent
import javax.swing.JFrame
import javax.swing.KeyStroke
import javax.swing.SwingUtilities
import kotlin.system.exitProcess

private const val USAGE = """usage: HostMain <project folder> <job>
  run <configuration type id or name> [--run] [name=value]... [--break <file or url>:<line>]... [--exception uncaught|all]...
      [--eval <expression>]... [--console <expression>]... [--step over|into|out|resume|stop]... [--timeout <seconds>]
  settings <settings page id or name> [--seconds <n>]
  editor <file> [--seconds <n>]
  configure <configuration type id or name> [name=value]... [--cell <file>=<value>]... [--seconds <n>]
  produce <file>
  action <action id> <file>
  generate <project generator name> <generator package folder>
  server [--seconds <n>]"""

private val out = System.out

fun main(args: Array<String>) {
  if (args.size < 2) {
    out.println(USAGE)
    exitProcess(2)
  }
  val project = ProjectManager.getInstance().openProject(File(args[0]).absoluteFile)
  // the host's system folder is there from its start
  File(PathManager.getSystemPath()).mkdirs()
  runStartupActivities(project)
  val rest = args.drop(2)
  val code = when (args[1]) {
    "run" -> run(project, rest)
    "settings" -> showInWindow(findSettingsPage(rest.first()).let { it.displayName to it.createComponent() }, seconds(rest))
    "editor" -> showInWindow(openEditor(project, rest.first()), seconds(rest))
    "action" -> invokeAction(project, rest[0], rest[1])
    "configure" -> configure(project, rest)
    "produce" -> produce(project, rest.first())
    "generate" -> generate(project, rest[0], rest[1])
    "server" -> serve(seconds(rest))
    else -> { out.println(USAGE); 2 }
  }
  // the project closes with its services (a React Native packager is stopped), and the host ends the processes still running
  Disposer.dispose(project)
  ProcessHandle.current().descendants().forEach { it.destroy() }
  exitProcess(code)
}

private fun seconds(args: List<String>) = args.indexOf("--seconds").let { if (it < 0) 5L else args[it + 1].toLong() }

private fun runStartupActivities(project: Project) {
  val registry = PluginRegistry.getInstance()
  // Both extension points run here in turn and synchronously, on the thread that opened the
  // project; the IDE runs background post-startup activities later on a pooled thread.
  for (ep in listOf("com.intellij.postStartupActivity", "com.intellij.backgroundPostStartupActivity")) {
    for (activity in registry.getExtensions<Any>(ep)) {
      (activity as StartupActivity).runActivity(project)
    }
  }
}

/** Runs a registered configuration type with the Run or Debug executor and drives the debug session as asked. */
private fun run(project: Project, args: List<String>): Int {
  val configuration = createConfiguration(project, args[0]) ?: return fail("no configuration type ${args[0]}")
  val type = configuration.type
  val executor = if ("--run" in args) DefaultRunExecutor.getRunExecutorInstance() else DefaultDebugExecutor.getDebugExecutorInstance()
  val breakpoints = ArrayList<String>()
  val expressions = ArrayList<String>()
  val consoleInput = ArrayList<String>()
  val exceptionBreakpoints = ArrayList<String>()
  val steps = ArrayList<String>()
  var timeout = 120L
  var i = 1
  while (i < args.size) {
    when (args[i]) {
      "--run" -> {}
      "--break" -> breakpoints.add(args[++i])
      "--eval" -> expressions.add(args[++i])
      "--console" -> consoleInput.add(args[++i])
      "--exception" -> exceptionBreakpoints.add(args[++i])
      "--step" -> steps.add(args[++i])
      "--timeout" -> timeout = args[++i].toLong()
      else -> setOption(configuration, args[i].substringBefore('='), args[i].substringAfter('='))
    }
    i++
  }
  // as the host does before a run: an error stops it, a warning is shown
  try { configuration.checkConfiguration() }
  catch (e: RuntimeConfigurationError) { return fail("Configuration error: ${e.message}") }
  catch (e: RuntimeConfigurationException) { out.println("Configuration warning: ${e.message}") }

  try { BuiltInServerManager.getInstance().start() } catch (e: Exception) { out.println("Built-in server not started: ${e.message}") }
  val debuggerManager = XDebuggerManager.getInstance(project) as XDebuggerManagerImpl
  for (breakpoint in breakpoints) addLineBreakpoint(project, debuggerManager, breakpoint)
  for (kind in exceptionBreakpoints) addExceptionBreakpoint(debuggerManager, kind)

  val done = CountDownLatch(1)
  val printer = XDebuggerTreePrinter()
  debuggerManager.addSessionListenerToNewSessions(object : XDebugSessionListener {
    override fun sessionPaused() {
      val session = debuggerManager.currentSession ?: return
      ApplicationManager.getApplication().executeOnPooledThread { showPause(session, printer, expressions, consoleInput, steps) }
    }

    override fun sessionStopped() {
      done.countDown()
    }
  })

  val runner = PluginRegistry.getInstance().getExtensions<Any>("com.intellij.programRunner").map { it as ProgramRunner<*> }
    .firstOrNull { it.canRun(executor.id, configuration) } ?: return fail("no runner for ${executor.id} ${type.displayName}")
  out.println("${executor.id} ${configuration.name} with ${runner.runnerId}")
  try { runner.execute(ExecutionEnvironment(executor, runner, configuration, project)) }
  catch (e: ExecutionException) { return fail("Cannot start: ${e.message}") }
  // The IDE waits for a debug session without a time limit; here, if no session stops within the
  // timeout (120 s unless --timeout gives seconds), every debug session is stopped.
  if (!done.await(timeout, TimeUnit.SECONDS)) {
    out.println("Timed out after $timeout s")
    debuggerManager.debugSessions.forEach { it.stop() }
  }
  Thread.sleep(500)
  return 0
}

private fun createConfiguration(project: Project, typeName: String): RunConfiguration? {
  val type = PluginRegistry.getInstance().getExtensions<Any>("com.intellij.configurationType").map { it as ConfigurationType }
    .firstOrNull { it.id == typeName || it.displayName == typeName } ?: return null
  val factory = type.configurationFactories.first()
  return factory.createConfiguration(type.displayName, factory.createTemplateConfiguration(project))
}

/** Opens a new configuration's editor, enters the table cells given (the row of a project file), then applies the editor and prints the configuration. */
private fun configure(project: Project, args: List<String>): Int {
  val configuration = createConfiguration(project, args[0]) ?: return fail("no configuration type ${args[0]}")
  @Suppress("UNCHECKED_CAST")
  val editor = configuration.configurationEditor as SettingsEditor<RunConfiguration>
  val cells = ArrayList<String>()
  var i = 1
  while (i < args.size) {
    when (args[i]) {
      "--cell" -> cells.add(args[++i])
      "--seconds" -> i++
      else -> setOption(configuration, args[i].substringBefore('='), args[i].substringAfter('='))
    }
    i++
  }
  editor.resetFrom(configuration)
  val table = findComponent<javax.swing.JTable>(editor.component)
  for (cell in cells) {
    val path = File(project.basePath, cell.substringBefore('=')).path
    val row = (0 until (table?.rowCount ?: 0)).firstOrNull { table!!.getValueAt(it, 0) == path } ?: return fail("no row $path")
    table!!.setValueAt(cell.substringAfter('='), row, 1)
  }
  showInWindow(configuration.name to editor.component, seconds(args))
  editor.applyTo(configuration)
  out.println("Saved: ${describeBean(configuration)}")
  return 0
}

/** Creates configurations from a file through the registered producers and prints them. */
private fun produce(project: Project, path: String): Int {
  val file = PsiManager.getInstance(project).findFile(LocalFileSystem.getInstance().findFileByIoFile(File(project.basePath, path)) ?: return fail("no file $path"))!!
  for (producer in PluginRegistry.getInstance().getExtensions<Any>("com.intellij.runConfigurationProducer").map { it as RunConfigurationProducer<*> }) {
    val configuration = producer.createConfigurationFromContext(ConfigurationContext(file)) ?: continue
    out.println("${configuration.type.displayName} '${configuration.name}': ${describeBean(configuration)}")
  }
  return 0
}

/** A configuration's own properties; list items by their public fields. */
private fun describeBean(bean: Any?): String = when (bean) {
  null, is String, is Number, is Boolean -> bean.toString()
  is Collection<*> -> bean.joinToString(", ", "[", "]") { describeBean(it) }
  is RunConfiguration -> java.beans.Introspector.getBeanInfo(bean.javaClass).propertyDescriptors.filter { it.readMethod?.declaringClass == bean.javaClass && !SettingsEditor::class.java.isAssignableFrom(it.propertyType) }
    .joinToString(" ") { "${it.name}=${describeBean(it.readMethod.invoke(bean))}" }
  else -> bean.javaClass.fields.joinToString(", ", "{", "}") { "${it.name}=${it.get(bean)}" }
}

private inline fun <reified T> findComponent(root: java.awt.Component): T? =
  generateSequence(listOf(root)) { level -> level.flatMap { (it as? java.awt.Container)?.components?.toList() ?: emptyList() }.ifEmpty { null } }
    .flatten().filterIsInstance<T>().firstOrNull()

/**
 * Prints what the debugger shows at a pause (frames, the top frame's variables, each expression's value), types the console
 * input (evaluated in the paused frame), then steps as asked; after a resume the console input is typed again (evaluated globally).
 */
private fun showPause(session: XDebugSession, printer: XDebuggerTreePrinter, expressions: List<String>, consoleInput: List<String>, steps: MutableList<String>) {
  try {
    val stack = session.suspendContext?.activeExecutionStack
    if (stack != null) {
      out.println("Frames:")
      printer.frames(stack).forEach { out.println("  $it") }
    }
    session.currentStackFrame?.let { frame ->
      out.println("Variables:")
      printer.variables(frame).forEach { out.println("  $it") }
    }
    (session as? com.intellij.xdebugger.impl.XDebugSessionImpl)?.ui?.contents?.firstOrNull { it.displayName == "Scripts" }?.let { findComponent<javax.swing.JTree>(it.component) }?.let { tree ->
      Thread.sleep(600) // the tab shows the scripts 500 ms after they change
      out.println("Scripts:")
      fun walk(node: Any, depth: Int) {
        for (i in 0 until tree.model.getChildCount(node)) tree.model.getChild(node, i).let { out.println("  ".repeat(depth) + it); walk(it, depth + 1) }
      }
      SwingUtilities.invokeAndWait { walk(tree.model.root, 1) }
    }
    for (expression in expressions) {
      out.println("Evaluate $expression = ${printer.evaluate(session, expression)}")
    }
    consoleInput.forEach { typeIntoConsole(session, it) }
  }
  catch (e: Exception) {
    out.println("Cannot show the pause: ${e.cause?.message ?: e.message}")
  }
  // The IDE stays paused until the user acts, but this resumes once the --step list is used up.
  // Steps are taken in order, one per pause, so --step over --step out steps over at the first
  // pause and out at the second.
  val step = synchronized(steps) { if (steps.isEmpty()) "resume" else steps.removeAt(0) }
  out.println("Action: $step")
  when (step) {
    "over" -> session.stepOver(false)
    "into" -> session.stepInto()
    "out" -> session.stepOut()
    "stop" -> session.stop()
    else -> {
      session.resume()
      consoleInput.forEach { typeIntoConsole(session, it) }
    }
  }
}

/** Types the text into the debugger console's input and presses Enter, as the user would; the console prints the result. */
fun typeIntoConsole(session: XDebugSession, text: String) {
  val console = session.consoleView as? LanguageConsoleView ?: return
  SwingUtilities.invokeAndWait {
    console.setInputText(text)
    val input = console.consoleEditor.contentComponent
    input.actionMap.get(input.inputMap.get(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0)))?.actionPerformed(ActionEvent(input, 0, null))
  }
  // the result comes back asynchronously
  Thread.sleep(300)
}

/** An exception breakpoint of the registered (non-line) breakpoint type: on uncaught exceptions only, or on all. */
fun addExceptionBreakpoint(manager: XDebuggerManagerImpl, kind: String): XBreakpoint<*>? {
  @Suppress("UNCHECKED_CAST")
  val type = PluginRegistry.getInstance().getExtensions<Any>("com.intellij.xdebugger.breakpointType").firstOrNull { it !is XLineBreakpointType<*> }
               as XBreakpointType<XBreakpoint<XBreakpointProperties<*>>, XBreakpointProperties<*>>? ?: run { out.println("No exception breakpoint type"); return null }
  val properties = type.createProperties()
  setOption(properties, "uncaughtOnly", (kind == "uncaught").toString())
  val breakpoint = manager.breakpointManager.addBreakpoint(type, properties)
  out.println("Exception breakpoint set: ${type.getDisplayText(breakpoint)}")
  return breakpoint
}

/** file:line (a project file, 1-based line) or url:line; the first registered line breakpoint type. */
fun addLineBreakpoint(project: Project, manager: XDebuggerManagerImpl, spec: String) {
  @Suppress("UNCHECKED_CAST")
  val type = PluginRegistry.getInstance().getExtensions<Any>("com.intellij.xdebugger.breakpointType").firstOrNull { it is XLineBreakpointType<*> }
               as XLineBreakpointType<XBreakpointProperties<*>>? ?: run { out.println("No line breakpoint type"); return }
  val location = spec.substringBeforeLast(':')
  val line = spec.substringAfterLast(':').toInt() - 1
  val local = File(location).let { if (it.isAbsolute) it else File(project.basePath, location) }
  val fileUrl = if (!location.contains("://") && local.exists()) "file://" + local.canonicalPath.replace('\\', '/') else location
  val file = LocalFileSystem.getInstance().findFileByIoFile(local)
  manager.breakpointManager.addLineBreakpoint(type, fileUrl, line, if (file == null) null else type.createBreakpointProperties(file, line))
  out.println("Breakpoint set: $fileUrl:${line + 1}")
}

/** Sets a configuration option through its setter: setName(String | int | boolean | an enum, by its constant's name). */
private fun setOption(target: Any, name: String, value: String) {
  val setter = target.javaClass.methods.firstOrNull { it.name == "set" + name.replaceFirstChar { c -> c.uppercase() } && it.parameterCount == 1 }
               ?: throw IllegalArgumentException("${target.javaClass.simpleName} has no option $name")
  setter.invoke(target, when (setter.parameterTypes[0]) {
    Int::class.javaPrimitiveType, Int::class.javaObjectType -> value.toInt()
    Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> value.toBoolean()
    String::class.java -> value
    else -> setter.parameterTypes[0].let { type -> if (!type.isEnum) type.getConstructor(String::class.java).newInstance(value)
              else type.enumConstants.firstOrNull { (it as Enum<*>).name == value } ?: throw IllegalArgumentException("$name is one of ${type.enumConstants.joinToString { (it as Enum<*>).name }}") }
  })
}

private fun findSettingsPage(name: String): Configurable {
  for (settings in PluginRegistry.getInstance().getExtensions<Any>("com.intellij.xdebugger.settings")) {
    for (category in DebuggerSettingsCategory.values()) {
      (settings as XDebuggerSettings<*>).createConfigurables(category).firstOrNull { it.displayName == name || (it as? com.intellij.openapi.options.SearchableConfigurable)?.id == name }?.let { return it }
    }
  }
  throw IllegalArgumentException("no settings page $name")
}

private fun openEditor(project: Project, path: String): Pair<String, JComponent> {
  val file = LocalFileSystem.getInstance().findFileByIoFile(File(path).let { if (it.isAbsolute) it else File(project.basePath, path) }) ?: throw IllegalArgumentException("no file $path")
  // Only one editor is built, from the first registered provider that accepts the file or else the
  // text editor; the IDE builds one for each accepting provider.
  val provider = PluginRegistry.getInstance().getExtensions<Any>("com.intellij.fileEditorProvider").map { it as FileEditorProvider }.firstOrNull { it.accept(project, file) }
                 ?: TextEditorProvider.getInstance()
  return file.name to provider.createEditor(project, file).component
}

/** Shows the component in a window for some seconds (prints its text when there is no display). */
private fun showInWindow(page: Pair<String, JComponent>, seconds: Long): Int {
  if (java.awt.GraphicsEnvironment.isHeadless()) {
    out.println("${page.first}: ${describe(page.second)}")
    return 0
  }
  SwingUtilities.invokeAndWait {
    val frame = JFrame(page.first)
    frame.contentPane.add(page.second)
    frame.pack()
    frame.isVisible = true
  }
  out.println("Shown: ${page.first} — ${describe(page.second)}")
  Thread.sleep(seconds * 1000)
  return 0
}

private fun describe(component: java.awt.Component): String {
  val texts = ArrayList<String>()
  fun walk(c: java.awt.Component) {
    when (c) {
      is javax.swing.AbstractButton -> texts.add("[${c.text}]" + if (c is javax.swing.JCheckBox) "=" + c.isSelected else "")
      is javax.swing.JLabel -> c.text?.let { texts.add(it) }
      is javax.swing.text.JTextComponent -> texts.add("\"${c.text.take(60)}\"")
    }
    if (c is java.awt.Container) c.components.forEach { walk(it) }
  }
  walk(component)
  return texts.joinToString(" ")
}

/** Invokes a registered action with the file (and its project) as the action's data. */
private fun invokeAction(project: Project, actionId: String, path: String): Int {
  val action = ActionManager.getInstance().getAction(actionId) ?: return fail("no action $actionId")
  val file = LocalFileSystem.getInstance().findFileByIoFile(File(path).let { if (it.isAbsolute) it else File(project.basePath, path) }) ?: return fail("no file $path")
  val context = DataContext { id ->
    when (id) {
      CommonDataKeys.PROJECT.name -> project
      CommonDataKeys.VIRTUAL_FILE.name -> file
      CommonDataKeys.VIRTUAL_FILE_ARRAY.name -> arrayOf(file)
      CommonDataKeys.PSI_FILE.name -> PsiManager.getInstance(project).findFile(file)
      else -> null
    }
  }
  val event = AnActionEvent(context, action.templatePresentation.clone(), "HostMain")
  SwingUtilities.invokeAndWait { action.update(event) }
  if (!event.presentation.isEnabled || !event.presentation.isVisible) return fail("$actionId is not available for $path")
  out.println("Invoke $actionId on ${file.path}")
  SwingUtilities.invokeAndWait { action.actionPerformed(event) }
  Thread.sleep(3000)
  FileDocumentManager.getInstance().saveAllDocuments()
  return 0
}

/** Keeps the built-in server up: its HTTP handlers and JSON-RPC services can be called. */
private fun serve(seconds: Long): Int {
  val server = BuiltInServerManager.getInstance().start()
  out.println("Built-in server on http://127.0.0.1:${server.port}/ for $seconds s")
  Thread.sleep(seconds * 1000)
  server.stop()
  return 0
}

/** Runs a registered new-project generator on the project folder with the given generator package, then lists the run configurations. */
private fun generate(project: Project, name: String, packagePath: String): Int {
  val generator = PluginRegistry.getInstance().getExtensions<Any>("com.intellij.directoryProjectGenerator").map { it as NpmPackageProjectGenerator }
                    .firstOrNull { it.name == name } ?: return fail("no generator $name")
  val baseDir = LocalFileSystem.getInstance().findFileByIoFile(File(project.basePath!!).apply { mkdirs() })!!
  val entry = ContentEntryImpl(baseDir, ModifiableRootModel { project })
  generator.generateProject(project, baseDir, NpmPackageProjectGenerator.Settings(NodeJsInterpreterRef.createProjectRef().resolve(project), NodePackage(packagePath)), entry)
  Thread.sleep(2000)
  out.println("Generated ${baseDir.path}: ${File(baseDir.path).list()!!.sorted()}, excluded ${entry.excludeFolderUrls}")
  RunManager.getInstance(project).allSettings.forEach { out.println("Run configuration: ${it.name} (${it.configuration.type.displayName})") }
  return 0
}

private fun fail(message: String): Int {
  out.println(message)
  return 1
}
