/*
 * A page event: its method name and params, which may be absent.
 */
package org.jetbrains.wip.protocol

import org.jetbrains.io.JsonReaderEx

interface Event {
  fun method(): String
  fun params(): JsonReaderEx?
}
