// Stand-in for the IDE host platform's Kotlin collection helpers.
package com.intellij.util.containers

fun <T> Collection<T>?.isNullOrEmpty(): Boolean = this == null || this.isEmpty()

fun <K, V> MutableMap<K, MutableList<V>>.putValue(key: K, value: V) {
  getOrPut(key) { ArrayList() }.add(value)
}
