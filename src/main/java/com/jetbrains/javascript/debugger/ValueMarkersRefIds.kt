/*
 * Two-way map between markers and reference ids, with every access synchronized on the map, so a
 * lookup by reference id needs no scan.
 */
package com.jetbrains.javascript.debugger

import com.google.common.collect.HashBiMap

class ValueMarkersRefIds {
  private val refIds = HashBiMap.create<Int, String>()

  fun addMarker(marker: Int, refId: String) {
    synchronized(refIds) {
      // HashBiMap.put throws if refId is already bound to a different marker.
      refIds.put(marker, refId)
    }
  }

  fun getMarker(refId: String): Int? {
    return synchronized(refIds) {
      refIds.inverse().get(refId)
    }
  }

  fun removeMarker(marker: Int) {
    synchronized(refIds) {
      refIds.remove(marker)
    }
  }
}
