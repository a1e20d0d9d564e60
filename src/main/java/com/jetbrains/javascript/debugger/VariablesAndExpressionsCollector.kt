/*
 * Walks the PSI under a host element and collects two results for a debugger position at
 * positionOffset: chains of references to show as auto expressions, and names of variables
 * declared at or after that offset. The visitor descends through the tree, and each reference
 * expression is split into its qualifier chain; prefixes of that chain are kept while
 * isSuitableTarget accepts their resolved targets. Resolved targets are deduplicated across the
 * whole walk, and expression texts are deduplicated too. Named variables are also passed to
 * nameMapper when one is given.
 */
package com.jetbrains.javascript.debugger

import com.intellij.javascript.JSDebuggerSupportUtils
import com.intellij.lang.javascript.psi.JSCallExpression
import com.intellij.lang.javascript.psi.JSDefinitionExpression
import com.intellij.lang.javascript.psi.JSFunction
import com.intellij.lang.javascript.psi.JSProperty
import com.intellij.lang.javascript.psi.JSReferenceExpression
import com.intellij.lang.javascript.psi.JSVariable
import com.intellij.lang.javascript.psi.ecma6.TypeScriptPropertySignature
import com.intellij.lang.javascript.psi.util.SideEffectsVisitor
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.impl.light.LightElement
import com.intellij.util.SmartList
import com.intellij.util.containers.SmartHashSet
import com.intellij.xdebugger.settings.XDebuggerSettingsManager
import gnu.trove.THashSet
import org.jetbrains.debugger.ValueModifier
import org.jetbrains.debugger.Variable

internal class VariablesAndExpressionsCollector(private val positionOffset: Int, host: PsiElement, private val nameMapper: NameMapper?) : BaseCollector() {
  /**
   * Empty when no variable at or after the position was seen; the backing set is created lazily.
   */
  val variableDeclaredAfter: Set<String>
    get() = _variableDeclaredAfter ?: emptySet()

  /**
   * Empty until the first accepted expression; the list, its guard set and the shared modifier are
   * created together.
   */
  val expressions: List<Variable>
    get() = _expressions ?: emptyList()

  private val collectExpression = XDebuggerSettingsManager.getInstance().dataViewSettings.isAutoExpressions
  private val hostTextRange: TextRange = host.textRange
  private val hostFile: PsiFile = host.containingFile
  private var _variableDeclaredAfter: MutableSet<String>? = null
  private var expressionUniqueGuard: MutableSet<String>? = null
  private var _expressions: MutableList<Variable>? = null
  private var valueModifier: ValueModifier? = null
  private val processedReferenceTargets = THashSet<PsiElement>()
  private var tempQualifiers: MutableList<JSReferenceExpression>? = null

  /**
   * For a call like obj.foo(x), only obj and x are visited, so the called member foo is never
   * offered as an expression; other callees use the default traversal.
   */
  override fun visitJSCallExpression(callExpression: JSCallExpression) {
    val firstChild = callExpression.firstChild
    if (firstChild is JSReferenceExpression) {
      val qualifier = firstChild.qualifier
      qualifier?.accept(this)

      callExpression.argumentList?.accept(this)
    }
    else {
      super.visitJSCallExpression(callExpression)
    }
  }

  override fun visitJSReferenceExpression(referenceExpression: JSReferenceExpression) {
    // Nothing is collected when auto expressions are off, or when SideEffectsVisitor's check
    // returns true for the reference.
    if (!collectExpression || SideEffectsVisitor().check(referenceExpression)) {
      return
    }

    // One list is reused across references instead of allocating per visit.
    if (tempQualifiers == null) {
      tempQualifiers = SmartList<JSReferenceExpression>()
    }
    else {
      tempQualifiers!!.clear()
    }
    val qualifiers = tempQualifiers
    qualifiers!!.add(referenceExpression)
    var expression = referenceExpression
    while (true) {
      val qualifier = expression.qualifier
      if (qualifier !is JSReferenceExpression) {
        break
      }

      expression = qualifier
      qualifiers.add(expression)
    }

    // For a.b.c the list holds [a.b.c, a.b, a]; walking it backwards tries a, then a.b, then
    // a.b.c, stopping at the first prefix that is neither already added nor suitable.
    for (i in qualifiers.indices.reversed()) {
      expression = qualifiers[i]
      // The guard test matters because isSuitableTarget rejects a target it has already seen,
      // which would otherwise cut off the longer chain.
      if (expressionUniqueGuard?.contains(expression.text) != true && !isSuitableTarget(expression)) {
        break
      }

      if (_expressions == null) {
        _expressions = SmartList<Variable>()
        expressionUniqueGuard = SmartHashSet<String>()
        valueModifier = MyValueModifier()
      }

      val name = expression.text
      if (expressionUniqueGuard!!.add(name)) {
        _expressions!!.add(NavigatableVariableBackedPsiElement(name, expression, valueModifier))
      }
    }
  }

  private fun isSuitableTarget(reference: JSReferenceExpression): Boolean {
    val target = JSDebuggerSupportUtils.resolve(reference) ?: return false
    // Each resolved target is accepted at most once per collector; later references to it return
    // false.
    if (!processedReferenceTargets.add(target)) return false

    if (target is JSProperty) {
      if (target.getContainingFile() == hostFile.containingFile &&
          target.textRange.intersects(TextRange.EMPTY_RANGE) &&
          target.node.startOffset >= positionOffset) {
        return false
      }

      // skip properties initialized with a named function
      val value = target.tryGetFunctionInitializer()
      // A property is kept unless its initializer is a function with a non-empty name.
      return value == null || value.name.isNullOrEmpty()
    }
    else if (target is JSDefinitionExpression) {
      if (hostFile == target.containingFile) {
        val textRange = target.textRange
        if (hostTextRange.contains(textRange) && textRange.startOffset > positionOffset) {
          // not yet declared variable
          return false
        }
      }

      // Definitions count only when they are declarations reached through a qualified reference.
      return target.isDeclaration && reference.qualifier != null
    }
    else if (target is JSVariable) {
      // Light elements have no source text to evaluate, so they are rejected.
      if (target is LightElement) {
        return false
      }

      if (target.name != null && hostFile == target.containingFile) {
        nameMapper?.map(target)
      }

      // a local variable of the host declared after the position is not yet visible
      return !target.isLocal ||
             hostFile != target.containingFile ||
             !hostTextRange.contains(target.textRange) ||
             target.textRange.startOffset < positionOffset
    }
    else if (target is TypeScriptPropertySignature) {
      return true
    }
    else {
      return false
    }
  }

  /**
   * Nested function declarations are not descended into, so their variables and references are
   * never collected.
   */
  override fun visitJSFunctionDeclaration(node: JSFunction) {
    // do nothing
  }

  override fun visitJSVariable(variable: JSVariable) {
    val name = variable.name
    if (name != null) {
      // The comparison is inclusive: with positionOffset 40, a variable starting at offset 40 is
      // recorded as declared after.
      if (variable.node.startOffset >= positionOffset) {
        if (_variableDeclaredAfter == null) {
          _variableDeclaredAfter = THashSet<String>()
        }
        _variableDeclaredAfter!!.add(name)
      }

      nameMapper?.map(variable)
    }

    // The initializer is visited whatever the variable's position, so references inside it can
    // still become expressions.
    val initializerOrStub = variable.initializerOrStub
    initializerOrStub?.accept(this)
  }
}
