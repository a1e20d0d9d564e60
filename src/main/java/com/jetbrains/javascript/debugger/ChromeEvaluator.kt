/*
 * Works out which expression sits at an editor offset during a JavaScript debug session, and
 * evaluates expressions in the current call frame. For a hover, it checks the console history
 * first, then any JavaScriptDebugAware extensions, then a generic lookup. For source-mapped code
 * it does three things: it gathers the mapping entries on the element's source line per script,
 * sorts them by generated position, and joins the generated text they cover into the expression to
 * evaluate. When the current stack frame shows the same file, getPreferredScript limits the search
 * to that frame's script.
 */
package com.jetbrains.javascript.debugger

import com.intellij.execution.console.LanguageConsoleView
import com.intellij.javascript.JSDebuggerSupportUtils
import com.intellij.openapi.editor.Document
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiNamedElement
import com.intellij.util.ObjectUtils
import com.intellij.util.Processor
import com.intellij.util.Url
import com.intellij.util.containers.MultiMap
import com.intellij.xdebugger.XSourcePosition
import com.intellij.xdebugger.evaluation.ExpressionInfo

import java.util.Collections

import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.thenAsync
import org.jetbrains.debugger.EvaluateResult
import org.jetbrains.debugger.PromiseDebuggerEvaluator
import org.jetbrains.debugger.Scope
import org.jetbrains.debugger.Script
import org.jetbrains.debugger.VariableContext
import org.jetbrains.debugger.MemberFilter
import org.jetbrains.debugger.frame.CallFrameView
import org.jetbrains.debugger.sourcemap.MAPPING_COMPARATOR_BY_GENERATED_POSITION
import org.jetbrains.debugger.sourcemap.MappingEntry

/**
 * Implements ExpressionInfoFactory so that extensions can call back into create, since
 * getExpressionInfoAtOffset passes itself as the factory.
 */
open class ChromeEvaluator(context: VariableContext) : PromiseDebuggerEvaluator(context), ExpressionInfoFactory {
  override fun getExpressionInfoAtOffset(project: Project, document: Document, offset: Int, sideEffectsAllowed: Boolean): ExpressionInfo? {
    val process = getDebugProcess(context)
    // No expression info is offered while the process cannot perform commands.
    if (!process.checkCanPerformCommands()) {
      return null
    }

    val console = ObjectUtils.tryCast(process.session.consoleView, LanguageConsoleView::class.java)
    // In the console history, offsets map to stored ranges of earlier results, and each stored
    // value is a Pair whose first element is the expression text. Access is synchronized because
    // the global evaluator owns this shared collection.
    if (console != null && console.historyViewer.document == document) {
      val evaluator = process.globalEvaluator
      synchronized(evaluator.values) {
        val index = evaluator.values.getRangeIndex(offset)
        return if (index == -1) null else ExpressionInfo(evaluator.values.createRange(index), (evaluator.values.getValueByIndex(index) as Pair<*, *>).first as String)
      }
    }
    val file = PsiDocumentManager.getInstance(project).getPsiFile(document)
    if (file != null) {
      var customLogicExists = false
      // Only extensions that accept the file are asked. If any of them accepted it but returned
      // null, the generic lookup is skipped, so an accepting extension can suppress a result.
      for (extension in JavaScriptDebugAware.EP_NAME.extensions) {
        if (extension.canGetEvaluationInfo(file)) {
          customLogicExists = true
          val info = extension.getEvaluationInfo(file, offset, document, this)
          if (info != null) {
            return info
          }
        }
      }
      return if (customLogicExists) null else JSDebuggerSupportUtils.getExpressionAtOffset(document, file, offset)
    }
    return null
  }

  override fun create(element: PsiElement, document: Document): ExpressionInfo {
    val process = getDebugProcess(context)
    // The element must belong to a file backed by a VirtualFile, otherwise this throws.
    val file = element.containingFile.virtualFile!!
    return getEvaluationInfoBySourceMap(element, document, process, file) ?: ExpressionInfo(element.textRange)
  }

  /**
   * Pairs the source document with the generated document of the first script whose source map has
   * a mapping list for this file.
   */
  fun createNameMapper(file: VirtualFile, document: Document): NameMapper? {
    val process = getDebugProcess(context)
    val remoteUrls = process.finder.getRemoteUrls(file)
    var result: NameMapper? = null
    val processor = object : Processor<Script> {
      override fun process(script: Script): Boolean {
        val map = script.sourceMap
        if (map != null) {
          val mappingList = map.findMappingList(remoteUrls, file, createResolver(process.session.project, file))
          if (mappingList != null) {
            val generatedFile = process.findFile(script.url)
            if (generatedFile != null) {
              val generatedDocument = FileDocumentManager.getInstance().getDocument(generatedFile)
              if (generatedDocument != null) {
                result = JavaScriptNameMapper(document, generatedDocument, mappingList, map)
              }
            }
            // Iteration stops at the first matching mapping list even if its generated file or
            // document is missing, in which case the result stays null.
            return false
          }
        }
        return true
      }
    }

    // When a preferred script exists, only that script is tried, with no fallback to the others.
    val preferredScript = getPreferredScript(process, file)
    if (preferredScript == null) {
      process.forEachScript(processor)
    }
    else {
      processor.process(preferredScript)
    }
    return result
  }

  private fun getEvaluationInfoBySourceMap(element: PsiElement, document: Document, process: JavaScriptDebugProcess<*>, file: VirtualFile): ExpressionInfo? {
    val elementOffset = element.textOffset
    val line = document.getLineNumber(elementOffset)
    // Converts the element into a column span on its line: an element at offset 25 on a line
    // starting at 20 with length 3 covers columns 5 to 8.
    val elementColumn = elementOffset - document.getLineStartOffset(line)
    val elementEndColumn = elementColumn + element.textLength
    // A linked MultiMap keeps scripts in the order first seen, and its keys are either Script or
    // Url objects.
    val scriptToMappings = MultiMap.createLinked<Any, MappingEntry>()
    val preferredScript = getPreferredScript(process, file)
    val processor = object : SourceEntriesProcessor() {
      override fun process(entry: MappingEntry, nextEntry: MappingEntry?): Boolean {
        // With columns 5 to 8 and a following entry, column 6 is kept and column 2 is dropped.
        // With no following entry, column 2 is kept because it starts at or before 5.
        val column = entry.sourceColumn
        // without a usable next entry only the start column can be compared, otherwise the entry must lie within the element
        val result = if (nextEntry == null || column == 0 && nextEntry.sourceColumn == 0) column <= elementColumn else (column >= elementColumn && column <= elementEndColumn)
        if (result) {
          // The entry is keyed by the script the processor is visiting, or by scriptUrl when no
          // script is set.
          scriptToMappings.putValue(ObjectUtils.chooseNotNull(script, scriptUrl), entry)
        }
        return true
      }
    }

    val sourceUrls = process.finder.getRemoteUrls(file)
    if (preferredScript == null || preferredScript.sourceMap == null) {
      processMappingsInLine(process, sourceUrls, file, line, processor)
    }
    else {
      // scriptUrl is set only while the preferred script's mappings are processed, so its entries
      // are keyed by URL, and it is cleared afterwards.
      processor.scriptUrl = preferredScript.url
      preferredScript.sourceMap!!.processMappingsInLine(sourceUrls, line, processor, file, createResolver(process.session.project, file))
      processor.scriptUrl = null
    }

    if (scriptToMappings.isEmpty) {
      return null
    }

    for (entry in scriptToMappings.entrySet()) {
      // URL keys are resolved through the VM's script manager, and scripts that cannot be found
      // are skipped.
      val script = if (entry.key is Script) entry.key as Script else process.vm!!.scriptManager.findScriptByUrl(entry.key as Url)
      if (script != null) {
        val info = getEvaluationInfoBySourceMap(element, process, script, entry.value as List<MappingEntry>)
        if (info != null) {
          return info
        }
      }
    }
    return null
  }

  private fun getPreferredScript(process: JavaScriptDebugProcess<*>, file: VirtualFile): Script? {
    val frame = process.session.currentStackFrame as CallFrameView?
    if (frame != null) {
      val sourceInfo = frame.sourcePosition
      if (sourceInfo != null && sourceInfo.file == file) {
        return frame.script
      }
    }
    return null
  }

  private fun getEvaluationInfoBySourceMap(element: PsiElement, process: JavaScriptDebugProcess<*>, script: Script, mappings: List<MappingEntry>): ExpressionInfo? {
    val isNamedElement = element.parent is PsiNamedElement
    // A named element with several mappings is ambiguous, so a warning is shown and no info is
    // produced.
    if (mappings.size > 1 && isNamedElement) {
      warnSeveralMapping(element)
      return null
    }

    val scriptFile = process.findFile(script.url)
    if (scriptFile != null) {
      val document = FileDocumentManager.getInstance().getDocument(scriptFile)
      if (document != null) {
        // Sorts the list held in the MultiMap in place, so pieces are joined in generated-code
        // order.
        Collections.sort(mappings, MAPPING_COMPARATOR_BY_GENERATED_POSITION)
        val sourceMap = script.sourceMap!!
        val generatedSequence = document.immutableCharSequence
        var expressionBuilder: StringBuilder? = null
        var expression: CharSequence? = null
        val n = mappings.size
        for (i in 0..n - 1) {
          val mapping = mappings[i]
          var nextMapping: MappingEntry? = if (i + 1 < n) mappings[i + 1] else null
          if (nextMapping == null) {
            // The last mapping takes its end from the following entry in the whole source map.
            nextMapping = sourceMap.mappings.getNext(mapping)
          }
          val generatedLineStartOffset = document.getLineStartOffset(mapping.generatedLine)
          val generatedStartOffset = generatedLineStartOffset + mapping.generatedColumn
          val generatedEndOffset: Int
          // The piece ends where the next mapping starts on the same generated line, otherwise at
          // the line end. For example, a line start of 100 with columns 4 and 9 yields text 104 to
          // 109.
          if (nextMapping != null && nextMapping.generatedLine == mapping.generatedLine) {
            generatedEndOffset = generatedLineStartOffset + nextMapping.generatedColumn
          }
          else {
            generatedEndOffset = document.getLineEndOffset(mapping.generatedLine)
          }
          if (nextMapping != null && generatedStartOffset > generatedEndOffset) {
            LOG.assertTrue(nextMapping.generatedColumn >= mapping.generatedColumn)
          }

          val name = generatedSequence.subSequence(generatedStartOffset, generatedEndOffset)
          if (isNamedElement) {
            // Named elements use only the first mapping's text, passed through doExtractName.
            expression = doExtractName(name)
            break
          }

          if (expressionBuilder == null) {
            expressionBuilder = StringBuilder()
            expression = expressionBuilder
          }

          // A lone dot is kept as-is. Other pieces are trimmed, and the final piece is flagged as
          // last.
          if (name.length == 1 && name[0] == '.') {
            expressionBuilder.append('.')
          }
          else {
            expressionBuilder.append(NameMapper.trimName(name, i + 1 == n))
          }
        }

        val elementRange = element.textRange
        // The range is the element's range in the source, while the expression text comes from the
        // generated code.
        return ExpressionInfo(elementRange, expression!!.toString(), null)
      }
    }
    return null
  }

  override fun evaluate(expression: String, expressionPosition: XSourcePosition?): Promise<EvaluateResult> {
    var promise: Promise<EvaluateResult>? = null
    val frame = context

    if (frame is CallFrameView) {
      // Only the first LOCAL scope of the frame is used to build the member filter.
      val localScope = frame.callFrame.variableScopes.firstOrNull { it.type == Scope.Type.LOCAL }
      if (localScope != null) {
        promise = frame.getMemberFilter(localScope)
          .thenAsync { memberFilter: MemberFilter ->
            frame.evaluateContext.evaluate(memberFilter.sourceNameToRaw(expression) ?: expression)
          }
      }
    }

    // Falls back to the base evaluator when the context is not a call frame or has no local scope.
    return promise ?: super.evaluate(expression, expressionPosition)
  }
}
