/*
 * Result that lists the event listeners found.
 */
package org.jetbrains.wip.protocol.domdebugger

interface GetEventListenersResult {
  fun listeners(): List<EventListenerValue>
}
