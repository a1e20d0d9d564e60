/*
 * Result of creating a browser context: its id.
 */
package org.jetbrains.wip.protocol.target

interface CreateBrowserContextResult {
  fun browserContextId(): String
}
