/*
 * Wraps a Kotlin function as an IntelliJ Consumer, forwarding each consumed object.
 */
package com.jetbrains.javascript.debugger

private class ConsumerAdapter<E>(private val function: (E) -> Unit) : com.intellij.util.Consumer<E> {
  override fun consume(`object`: E) {
    function(`object`)
  }
}
