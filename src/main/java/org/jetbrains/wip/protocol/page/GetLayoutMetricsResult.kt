/*
 * Layout metrics result: content size rectangle plus layout and visual viewports.
 */
package org.jetbrains.wip.protocol.page

import org.jetbrains.wip.protocol.dom.RectValue

interface GetLayoutMetricsResult {
  fun contentSize(): RectValue
  fun layoutViewport(): LayoutViewportValue
  fun visualViewport(): VisualViewportValue
}
