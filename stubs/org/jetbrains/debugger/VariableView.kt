// Replacement of the script-debugger library: a variable as the debugger UI shows it (front end).
package org.jetbrains.debugger

import com.intellij.icons.AllIcons
import com.intellij.util.PlatformIcons
import com.intellij.util.ThreeState
import com.intellij.xdebugger.frame.*
import com.intellij.xdebugger.frame.presentation.*
import org.jetbrains.concurrency.Promise
import org.jetbrains.debugger.values.*
import javax.swing.Icon

/** Shows a variable: its value's presentation and, for objects, its properties as children. */
class VariableView(val variable: Variable, private val context: VariableContext) : XNamedValue(variable.name), VariableContext {
  override fun getEvaluateContext(): EvaluateContext = context.evaluateContext

  override fun getParent(): VariableContext = context

  override fun watchableAsEvaluationExpression(): Boolean = context.watchableAsEvaluationExpression()

  override fun getViewSupport(): DebuggerViewSupport = context.viewSupport

  override fun getMemberFilter(): Promise<MemberFilter> = context.viewSupport.getMemberFilter(this)

  override fun getScope(): Scope? = context.scope

  val value: Value?
    get() = variable.value

  override fun computePresentation(node: XValueNode, place: XValuePlace) {
    val value = variable.value
    if (value == null) {
      val getter = (variable as? ObjectProperty)?.getter
      node.setPresentation(AllIcons.Debugger.CommandLine, null, if (getter == null) "<not available>" else "<getter>", false)
      return
    }
    val icon = getIcon(value)
    when (value.type) {
      ValueType.OBJECT, ValueType.NODE -> viewSupport.computeObjectPresentation(value as ObjectValue, variable, this, node, icon)
      ValueType.ARRAY -> viewSupport.computeArrayPresentation(value, variable, this, node, icon)
      ValueType.FUNCTION -> node.setPresentation(icon, XRegularValuePresentation(trimFunctionDescription(value), null, ""), true)
      ValueType.STRING -> node.setPresentation(icon, XStringValuePresentation(value.valueString ?: ""), false)
      ValueType.NUMBER -> node.setPresentation(icon, XNumericValuePresentation(value.valueString ?: ""), false)
      ValueType.BOOLEAN, ValueType.NULL, ValueType.UNDEFINED -> node.setPresentation(icon, XKeywordValuePresentation(value.valueString ?: value.type.name.lowercase()), false)
      else -> node.setPresentation(icon, XRegularValuePresentation(value.valueString ?: "", value.type.name.lowercase()), false)
    }
  }

  override fun computeChildren(node: XCompositeNode) {
    val value = variable.value
    if (value !is ObjectValue) {
      node.addChildren(XValueChildrenList.EMPTY, true)
      return
    }

    val additional = viewSupport.computeAdditionalObjectProperties(value, variable, this, node)
    if (additional != null) {
      additional.done { addProperties(value, node) }.rejected { node.setErrorMessage(it.message ?: it.toString()) }
      return
    }
    if (value is ArrayValue && value.hasIndexedProperties() != ThreeState.NO) {
      value.getIndexedProperties(0, value.length, XCompositeNode.MAX_CHILDREN_TO_SHOW, object : ObsolescentIndexedVariablesConsumer(node) {
        override fun consumeRanges(ranges: IntArray) {
          val groups = ArrayList<XValueGroup>()
          var i = 0
          while (i + 1 < ranges.size) {
            groups.add(LazyVariablesGroup(value, ranges[i], ranges[i + 1], XCompositeNode.MAX_CHILDREN_TO_SHOW, this@VariableView))
            i += 2
          }
          node.addChildren(XValueChildrenList.topGroups(groups), false)
        }

        override fun consumeVariables(variables: List<Variable>) {
          node.addChildren(createVariablesList(variables, this@VariableView), false)
        }
      }).done { addProperties(value, node, true) }.rejected { addProperties(value, node) }
      return
    }
    addProperties(value, node)
  }

  private fun addProperties(value: ObjectValue, node: XCompositeNode, skipIndexes: Boolean = false) {
    value.properties.done { variables ->
      memberFilter.done { filter ->
        if (node.isObsolete) return@done
        val shown = variables.filter { filter.isMemberVisible(it) && !(skipIndexes && it.name.isNotEmpty() && it.name.all(Char::isDigit)) }
        node.addChildren(createVariablesList(shown.sortedWith(NATURAL_NAME_COMPARATOR), this), true)
      }
    }.rejected { node.setErrorMessage(it.message ?: it.toString()) }
  }

  override fun getModifier(): XValueModifier? {
    val modifier = variable.valueModifier ?: return null
    return object : XValueModifier() {
      override fun getInitialValueEditorText() = variable.value?.valueString

      override fun setValue(expression: String, callback: XValueModifier.XModificationCallback) {
        modifier.setValue(variable, expression, evaluateContext)
          .done { callback.valueModified() }
          .rejected { callback.errorOccurred(it.message ?: it.toString()) }
      }
    }
  }

  override fun getEvaluationExpression(): String? {
    if (!watchableAsEvaluationExpression()) return null
    val parentName = context.name
    return if (parentName == null || context !is VariableView) variable.name else context.evaluationExpression + "." + variable.name
  }

  override fun canNavigateToSource() = viewSupport.canNavigateToSource(variable, context)

  override fun computeSourcePosition(navigatable: XNavigatable) {
    viewSupport.computeSourcePosition(name, variable.value, variable, context, navigatable)
  }

  override fun computeInlineDebuggerData(callback: XInlineDebuggerDataCallback): ThreeState = viewSupport.computeInlineDebuggerData(name, variable, context, callback)

  /** Indexed properties for a node that may become obsolete (the tree was rebuilt). */
  abstract class ObsolescentIndexedVariablesConsumer(protected val node: XCompositeNode) : IndexedVariablesConsumer() {
    override val isObsolete: Boolean
      get() = node.isObsolete
  }

  companion object {
    fun setObjectPresentation(value: ObjectValue, icon: Icon, node: XValueNode) {
      node.setPresentation(icon, XRegularValuePresentation(getObjectValueDescription(value), null, " = "), value.hasProperties() != ThreeState.NO)
    }

    fun setArrayPresentation(value: Value, context: VariableContext, icon: Icon, node: XValueNode) {
      val length = (value as? ArrayValue)?.length
      val description = value.valueString ?: (getClassName(value as ObjectValue) + (if (length == null) "" else "[$length]"))
      node.setPresentation(icon, XRegularValuePresentation(description, null, " = "), length == null || length > 0)
    }

    fun getIcon(value: Value): Icon = when (value.type) {
      ValueType.FUNCTION -> AllIcons.Debugger.CommandLine
      ValueType.ARRAY -> PlatformIcons.LIBRARY_ICON
      else -> if (value.type.isObjectType) PlatformIcons.FOLDER_ICON else AllIcons.Debugger.Db_verified_breakpoint
    }
  }
}

private val NATURAL_NAME_COMPARATOR = Comparator<Variable> { a, b ->
  val x = a.name.toIntOrNull()
  val y = b.name.toIntOrNull()
  when {
    x != null && y != null -> x.compareTo(y)
    x != null -> -1
    y != null -> 1
    else -> a.name.compareTo(b.name, ignoreCase = true)
  }
}

fun getClassName(value: ObjectValue): String {
  val className = value.className
  return if (className.isNullOrEmpty()) "Object" else className
}

fun getObjectValueDescription(value: ObjectValue): String {
  val description = value.valueString
  return if (description.isNullOrEmpty()) getClassName(value) else description
}

internal fun trimFunctionDescription(value: Value): String {
  val presentableValue = value.valueString ?: return ""
  var endIndex = 0
  while (endIndex < presentableValue.length && !presentableValue[endIndex].let { it == '\n' || it == '\r' }) endIndex++
  while (endIndex > 0 && presentableValue[endIndex - 1].isWhitespace()) endIndex--
  return presentableValue.substring(0, endIndex)
}

fun createVariablesList(variables: List<Variable>, context: VariableContext): XValueChildrenList {
  val list = XValueChildrenList(variables.size)
  for (variable in variables) {
    list.add(VariableView(variable, context))
  }
  return list
}

/** Creates the scope nodes of a frame: the local scope's variables are shown at once, the others as groups. */
fun createAndAddScopeList(node: XCompositeNode, scopes: List<Scope>, context: VariableContext, callFrame: CallFrame?) {
  val list = XValueChildrenList(scopes.size)
  for (scope in scopes) {
    list.addTopGroup(ScopeVariablesGroup(scope, context, callFrame))
  }
  node.addChildren(list, true)
}

/** A scope of a frame; the local scope opens by itself. */
class ScopeVariablesGroup(val scope: Scope, parentContext: VariableContext, callFrame: CallFrame?) : XValueGroup(scope.description?.takeIf { scope.type == Scope.Type.CLOSURE || scope.type == Scope.Type.CLASS }?.let { "Closure ($it)" } ?: scope.type.name.lowercase().replaceFirstChar { it.uppercase() }) {
  private val context = object : VariableContextBase() {
    override fun getEvaluateContext() = parentContext.evaluateContext

    override fun getParent() = parentContext

    override fun getViewSupport() = parentContext.viewSupport

    override fun getScope() = this@ScopeVariablesGroup.scope

    override fun watchableAsEvaluationExpression() = parentContext.watchableAsEvaluationExpression()
  }
  private val receiver = if (scope.type == Scope.Type.LOCAL) callFrame?.receiverVariable else null

  override fun isAutoExpand() = scope.type == Scope.Type.LOCAL || scope.type == Scope.Type.CATCH

  override fun computeChildren(node: XCompositeNode) {
    scope.variablesHost.get().done { variables ->
      context.memberFilter.done { filter ->
        val shown = variables.filter { filter.isMemberVisible(it) }.sortedWith(NATURAL_NAME_COMPARATOR)
        val list = createVariablesList(shown, context)
        if (receiver == null) node.addChildren(list, true)
        else receiver.done { self ->
          if (self != null) list.add(VariableView(self, context))
          node.addChildren(list, true)
        }.rejected { node.addChildren(list, true) }
      }
    }.rejected { node.setErrorMessage(it.message ?: it.toString()) }
  }
}

/** A range of an array's indexes, loaded when opened. */
class LazyVariablesGroup(private val value: ObjectValue, private val startInclusive: Int, private val endExclusive: Int, private val bucketThreshold: Int, private val context: VariableContext)
  : XValueGroup("[$startInclusive \u2026 ${endExclusive - 1}]") {
  override fun computeChildren(node: XCompositeNode) {
    node.setAlreadySorted(true)
    value.getIndexedProperties(startInclusive, endExclusive, bucketThreshold, object : VariableView.ObsolescentIndexedVariablesConsumer(node) {
      override fun consumeRanges(ranges: IntArray) {
        node.addChildren(XValueChildrenList.topGroups(rangesToGroups(value, ranges, bucketThreshold, context)), true)
      }

      override fun consumeVariables(variables: List<Variable>) {
        node.addChildren(createVariablesList(variables, context), true)
      }
    })
  }

  companion object {
    /** Groups of [bucketThreshold] indexes covering [from, to). */
    @JvmStatic
    fun computeNotSparseGroups(value: ObjectValue, context: VariableContext, from: Int, to: Int, bucketThreshold: Int): List<XValueGroup> {
      val groups = ArrayList<XValueGroup>()
      var start = from
      while (start < to) {
        val end = Math.min(start + bucketThreshold, to)
        groups.add(LazyVariablesGroup(value, start, end, bucketThreshold, context))
        start = end
      }
      return groups
    }

    private fun rangesToGroups(value: ObjectValue, ranges: IntArray, bucketThreshold: Int, context: VariableContext): List<XValueGroup> {
      val groups = ArrayList<XValueGroup>()
      var i = 0
      while (i + 1 < ranges.size) {
        groups.add(LazyVariablesGroup(value, ranges[i], ranges[i + 1], bucketThreshold, context))
        i += 2
      }
      return groups
    }
  }
}
