package com.jetbrains.nodeJs

import com.intellij.execution.ExecutionManager
import com.intellij.execution.Executor
import com.intellij.execution.ui.RunContentDescriptor
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NotNullLazyValue
import com.jetbrains.javascript.debugger.JsFileUtil

/**
 * Loaded lazily from a class resource on first use.
 */
internal val ANY_BREAKPOINT_CONDITION: NotNullLazyValue<String> = JsFileUtil.createClassResourceLoader(NodeJsDebugProcess::class.java, "testCondition.js")

/**
 * Matches a leading slash or a Windows drive prefix such as "C:".
 */
internal val DIRECT_SLASH_OR_DISK_LETTER = "(?:\\/|(?:[\\w]:))"

internal fun hideTab(project: Project, descriptor: RunContentDescriptor, executor: Executor) {
  ApplicationManager.getApplication()
    .invokeLater(Runnable {
                   val runContentManager = ExecutionManager.getInstance(project).contentManager
                   runContentManager.removeRunContent(executor, descriptor)
                 }, ModalityState.any())
}
