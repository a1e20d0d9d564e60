/*
 * Memory dump result: success flag and the dump's GUID.
 */
package org.jetbrains.wip.protocol.tracing

interface RequestMemoryDumpResult {
  val success: Boolean
  fun dumpGuid(): String
}
