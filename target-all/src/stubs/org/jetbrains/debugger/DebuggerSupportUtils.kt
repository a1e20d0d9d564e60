// Replacement of the script-debugger library: source positions of PSI elements (front end).
package org.jetbrains.debugger

import com.intellij.psi.PsiElement
import com.intellij.xdebugger.XDebuggerUtil
import com.intellij.xdebugger.XSourcePosition

object DebuggerSupportUtils {
  @JvmStatic
  fun calcSourcePosition(element: PsiElement?): XSourcePosition? {
    val file = element?.containingFile?.virtualFile ?: return null
    return XDebuggerUtil.getInstance().createPositionByOffset(file, element.textOffset)
  }
}
