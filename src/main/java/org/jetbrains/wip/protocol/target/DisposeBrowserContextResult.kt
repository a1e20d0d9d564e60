/*
 * Result of disposing a browser context: whether it succeeded.
 */
package org.jetbrains.wip.protocol.target

interface DisposeBrowserContextResult {
  val success: Boolean
}
