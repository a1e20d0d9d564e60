/*
 * Read-only view of a tab list, where each tab exposes its URLs and title.
 */
package org.jetbrains.wip.protocol

interface WipTabList {
  fun asTabList(): List<WipTabList.TabDescription>

  interface TabDescription {
    fun thumbnailUrl(): String
    fun devtoolsFrontendUrl(): String?
    fun url(): String
    fun faviconUrl(): String
    fun title(): String
    fun webSocketDebuggerUrl(): String?
  }
}
