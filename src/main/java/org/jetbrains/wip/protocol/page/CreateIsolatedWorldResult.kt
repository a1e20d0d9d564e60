/*
 * Result holding the execution context id of a newly created isolated world.
 */
package org.jetbrains.wip.protocol.page

interface CreateIsolatedWorldResult {
  val executionContextId: Int
}
