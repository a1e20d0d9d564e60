/*
 * An answer to a command, with its error info when it failed and its result.
 */
package org.jetbrains.wip.protocol

import org.jetbrains.io.JsonReaderEx

interface CommandResponse {
  fun error(): CommandResponse.ErrorInfo?
  fun result(): JsonReaderEx?

  interface ErrorInfo {
    fun code(): Int
    fun data(): String?
    fun message(): String
  }
}
