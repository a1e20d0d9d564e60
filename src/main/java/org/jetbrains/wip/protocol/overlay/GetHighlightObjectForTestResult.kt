/*
 * Result that wraps a highlight object typed only as JsonObjectBased.
 */
package org.jetbrains.wip.protocol.overlay

import org.jetbrains.jsonProtocol.JsonObjectBased

interface GetHighlightObjectForTestResult {
  fun highlight(): GetHighlightObjectForTestResult.Highlight

  interface Highlight : JsonObjectBased
}
