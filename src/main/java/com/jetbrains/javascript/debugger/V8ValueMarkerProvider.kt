/*
 * Lets the debugger tag JavaScript values with integer markers. Marking takes the next integer
 * under a lock, records it against the value's reference id in the current suspend context, and
 * stores the value in a WeakMap kept in a global property of the debuggee. computeRefIds reads
 * that global object back and rebuilds the marker-to-reference-id map for markers still in the
 * set.
 */
package com.jetbrains.javascript.debugger

import com.intellij.openapi.util.text.StringUtil
import com.intellij.util.ArrayUtilRt
import com.intellij.xdebugger.frame.XValueMarkerProvider
import gnu.trove.TIntHashSet
import java.util.Arrays
import org.jetbrains.debugger.EvaluateContext
import org.jetbrains.debugger.VariableView
import org.jetbrains.debugger.values.ObjectValue
import org.jetbrains.debugger.values.Value

abstract class V8ValueMarkerProvider(private val debugProcess: JavaScriptDebugProcess<*>) : XValueMarkerProvider<VariableView, Int>(VariableView::class.java) {
  /**
   * Markers handed out and not yet unmarked; it is also the lock that guards nextMarker.
   */
  private val markers = TIntHashSet()
  private var nextMarker = 0

  /**
   * Uses global when the debug process has files only in the local file system, and window
   * otherwise.
   */
  private val markedObjectExpression = "${if (debugProcess.isFilesOnlyInLocalFileSystem) "global" else "window"}.$MARKED_OBJECTS_PROPERTY"

  override fun canMark(value: VariableView): Boolean {
    return getRefId(value.value) != null && value.evaluationExpression != null
  }

  override fun markValue(value: VariableView): Int {
    // Taking and recording the marker under one lock means two concurrent calls never get the same
    // number.
    val marker = synchronized(markers) {
      val marker = nextMarker++
      markers.add(marker)
      marker
    }

    (debugProcess.session.suspendContext as JavaScriptSuspendContext).markersRefIds!!.addMarker(marker, getRefId(value.value)!!)
    storeMarkedValue(value.evaluateContext, marker, value.evaluationExpression!!)
    return marker
  }

  override fun getMarker(value: VariableView): Int? {
    return getRefId(value.value)?.let { (debugProcess.session.suspendContext as JavaScriptSuspendContext).markersRefIds!!.getMarker(it) }
  }

  abstract fun getRefId(value: Value?): String?

  override fun unmarkValue(value: VariableView, marker: Int) {
    (debugProcess.session.suspendContext as JavaScriptSuspendContext).markersRefIds?.removeMarker(marker)
    synchronized(markers) {
      markers.remove(marker)
    }
    // Passing null stores null for the value in the WeakMap instead of deleting its entry.
    storeMarkedValue(value.evaluateContext, null, value.evaluationExpression!!)
  }

  internal fun computeRefIds(): ValueMarkersRefIds {
    val refIds = ValueMarkersRefIds()
    // Copies the set under the lock, so the asynchronous callback below works on a snapshot.
    val ids = synchronized(markers) { if (markers.isEmpty) ArrayUtilRt.EMPTY_INT_ARRAY else markers.toArray() }
    if (ids.isNotEmpty()) {
      // The map is filled asynchronously, so the returned object may still be empty when the
      // caller reads it.
      debugProcess.vm!!.evaluateContext!!.evaluate(markedObjectExpression).done { result ->
        val value = result.value
        if (value is ObjectValue) {
          value.properties.done {
            // Sorting lets binarySearch check each property name; a name that is not an integer
            // parses to -1 and is skipped.
            Arrays.sort(ids)
            for (property in it) {
              val id = StringUtil.parseInt(property.name, -1)
              if (id != -1 && Arrays.binarySearch(ids, id) >= 0) {
                refIds.addMarker(id, getRefId(property.value)!!)
              }
            }
          }
        }
      }
    }
    return refIds
  }

  private fun storeMarkedValue(evaluateContext: EvaluateContext, marker: Int?, value: String) {
    // Creates the WeakMap on first use and returns quietly if the runtime has no WeakMap; value is
    // pasted in as source text.
    evaluateContext.evaluate("""
      (function() {
        var m = $markedObjectExpression;
        if (m == null) {
          if (typeof WeakMap == "undefined") {
            return;
          }
          m = new WeakMap();
          $markedObjectExpression = m;
        }
        m.set($value, $marker);
      })()
      """.trimIndent()).rejected {
      LOG.info("Cannot set marker object: $it")
    }
  }
}
