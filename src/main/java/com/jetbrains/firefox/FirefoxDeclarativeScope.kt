/*
 * Builds a debugger scope whose variables come from the bindings of a Firefox frame environment.
 * The variables are filled in one of two ways: in init, from bindings the frame data already
 * carries, or in load(), which sends a getBindings request for the environment's actor. Both paths
 * convert the bindings through vmBindingsToOurVariables, which lists the merged argument
 * descriptors first and the declared variables after them.
 */
package com.jetbrains.firefox

import com.jetbrains.firefox.rdp.Bindings
import com.jetbrains.firefox.rdp.Frame
import com.jetbrains.firefox.rdp.PropertyDescriptor
import gnu.trove.THashMap
import org.jetbrains.concurrency.Promise
import org.jetbrains.debugger.DeclarativeScope
import org.jetbrains.debugger.Scope
import org.jetbrains.debugger.Variable
import org.jetbrains.debugger.VariablesHost

class FirefoxDeclarativeScope(type: Scope.Type,
                              environment: Frame.Environment,
                              valueManager: FirefoxValueManager,
                              useBindingsFromFrameData: Boolean) : DeclarativeScope<FirefoxValueManager>(type, getScopeDescription(environment)) {
  private val actor = environment.actor()

  override val childrenManager = object : VariablesHost<FirefoxValueManager>(valueManager) {
    override fun load(): Promise<List<Variable>> = (valueManager.vm as FirefoxVm).commandProcessor
      .send(FirefoxRequest.getBindings(actor)).then { bindings ->
        return@then vmBindingsToOurVariables(valueManager, bindings).also {
          // Actors the value manager recently recorded are promoted to thread lifetime only on
          // this loaded path; the init path does not do this.
          valueManager.promoteRecentlyAddedActorsToThreadLifetime()
        }
      }
  }

  init {
    val bindings = environment.bindings()
    // Frame-supplied bindings are used only when the flag allows it and they are present;
    // otherwise nothing is set here.
    if (useBindingsFromFrameData && bindings != null) {
      childrenManager.set(vmBindingsToOurVariables(valueManager, bindings))
    }
  }

  private fun vmBindingsToOurVariables(valueManager: FirefoxValueManager, bindings: Bindings): List<Variable> {
    val variables = ArrayList<Variable>()
    bindings.arguments()?.let { uglyArgsDescriptors ->
      if (!uglyArgsDescriptors.isEmpty()) {
        // arguments arrive as a list of maps, merge them into a single map
        val mapToFixUglyFxMap = THashMap<String, PropertyDescriptor>()
        // When names repeat, later maps overwrite earlier ones: for example, [{a:d1},{a:d2}]
        // yields a→d2.
        for (uglyMap in uglyArgsDescriptors) {
          mapToFixUglyFxMap.putAll(uglyMap)
        }

        createProperties(mapToFixUglyFxMap, valueManager, variables)
      }
    }
    // Declared variables follow the arguments, so a name found in both lists appears twice.
    createProperties(bindings.`variables`(), valueManager, variables)
    return variables
  }

  private fun createProperties(descriptors: Map<String, PropertyDescriptor>?,
                               valueManager: FirefoxValueManager,
                               variables: MutableList<Variable>) {
    if (descriptors == null || descriptors.isEmpty()) {
      return
    }

    for (entry in descriptors.entries) {
      variables.add(valueManager.createProperty(entry.key, entry.value, null))
    }
  }
}
