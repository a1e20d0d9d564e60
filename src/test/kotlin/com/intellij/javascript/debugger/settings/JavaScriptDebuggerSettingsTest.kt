/*
 * Checks that the JavaScript debugger settings keep a value changed on a settings page. For the
 * data views page and the stepping page, the test flips the first check box, applies the page and
 * disposes it. It then checks the setting itself and a newly created copy of the page. Each
 * setting is flipped from its current value, so the test passes whatever the default is.
 */
package com.intellij.javascript.debugger.settings

import com.intellij.ide.plugins.PluginRegistry
import com.intellij.xdebugger.settings.DebuggerSettingsCategory
import com.intellij.xdebugger.settings.XDebuggerSettings
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.awt.Container
import javax.swing.JCheckBox

class JavaScriptDebuggerSettingsTest {
  /**
   * Depth-first search for the first JCheckBox; a component that is not a Container yields null.
   * firstNotNullOf throws if the tree has no check box at all.
   */
  private fun checkBox(c: Container): JCheckBox = c.components.firstNotNullOf { it as? JCheckBox ?: (it as? Container)?.let(::checkBox) }

  @Test
  fun `a check box applied on each page is kept in the settings and shown when the page opens again`() {
    // single asserts that exactly one debugger settings extension is registered; the cast requires
    // it to be the JavaScript one.
    val settings = PluginRegistry.getInstance().getExtensions<XDebuggerSettings<*>>("com.intellij.xdebugger.settings").single() as JavaScriptDebuggerSettings
    // Maps each category to a reader for the setting that its page's first check box edits.
    val kept = mapOf<DebuggerSettingsCategory, () -> Boolean>(DebuggerSettingsCategory.DATA_VIEWS to { settings.objectPresentation.isEnabled },
                                                              DebuggerSettingsCategory.STEPPING to { settings.isDoNotStepIntoLibraryCode })
    for ((category, value) in kept) {
      // Each category must offer exactly one page.
      val page = settings.createConfigurables(category).single()
      val box = checkBox(page.createComponent()!!)
      val before = value()
      box.isSelected = !before
      page.apply()
      // Disposing and then creating the component again shows that the reopened page reads the
      // stored setting rather than the old Swing state.
      page.disposeUIResources()
      assertEquals(!before, value(), category.name)
      assertEquals(!before, checkBox(page.createComponent()!!).isSelected, category.name)
    }
  }
}
