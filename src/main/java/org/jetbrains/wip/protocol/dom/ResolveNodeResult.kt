/*
 * Result that returns a node resolved to a runtime remote object.
 */
package org.jetbrains.wip.protocol.dom

import org.jetbrains.wip.protocol.runtime.RemoteObjectValue

interface ResolveNodeResult {
  fun `object`(): RemoteObjectValue
}
