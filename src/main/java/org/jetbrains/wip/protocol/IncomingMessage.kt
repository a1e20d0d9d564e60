/*
 * A message from the page, read as an event or as an answer by id.
 */
package org.jetbrains.wip.protocol

interface IncomingMessage {
  fun asNotification(): Event
  fun asResponse(): CommandResponse
  fun id(): Int
}
