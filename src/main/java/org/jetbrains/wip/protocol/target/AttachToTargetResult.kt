/*
 * Result of attaching to a target: the new session id.
 */
package org.jetbrains.wip.protocol.target

interface AttachToTargetResult {
  fun sessionId(): String
}
