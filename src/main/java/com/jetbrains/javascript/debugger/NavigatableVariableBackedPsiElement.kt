/*
 * Shows a code element as a debugger variable that has no value. The element is held through a
 * smart pointer, and a source position is built only while the pointer still resolves to something
 * navigable.
 */
package com.jetbrains.javascript.debugger

import com.intellij.openapi.project.Project
import com.intellij.pom.Navigatable
import com.intellij.psi.PsiElement
import com.intellij.psi.SmartPointerManager
import com.intellij.xdebugger.XSourcePosition
import org.jetbrains.debugger.ValueModifier
import org.jetbrains.debugger.VariableImpl

class NavigatableVariableBackedPsiElement(name: String, element: PsiElement, valueModifier: ValueModifier?) : VariableImpl(name, null, valueModifier), NavigatableVariable {
  /**
   * A smart pointer can find the element again after the code is edited, so the variable does not
   * hold the element itself.
   */
  val elementPointer = SmartPointerManager.getInstance(element.project).createSmartPsiElementPointer(element)

  override fun hasSourcePosition(): Boolean {
    return navigatableElement != null
  }

  override val sourcePosition: XSourcePosition?
    get() {
      val navigatableElement = navigatableElement
      if (navigatableElement != null) {
        return object : XSourcePosition {
          /**
           * The position carries only the file and the navigation target. Asking it for a line or
           * offset throws.
           */
          override fun getLine() = throw IllegalStateException()

          override fun getOffset() = throw IllegalStateException()

          override fun getFile() = elementPointer.virtualFile

          override fun createNavigatable(project: Project) = navigatableElement
        }
      }
      return null
    }

  /**
   * This is looked up again on every access, so it becomes null once the pointer stops yielding a
   * Navigatable.
   */
  private val navigatableElement: Navigatable?
    get() = elementPointer.element as? Navigatable
}
