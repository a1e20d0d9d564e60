package com.jetbrains.firefox

import com.jetbrains.firefox.rdp.Source
import com.jetbrains.firefox.rdp.ThreadInterrupted

/**
 * A listener of the command processor's events that overrides only those it needs.
 */
interface FirefoxListener : FirefoxCommandProcessor.IFirefoxListener {
  /**
   * Every event has an empty default, so an implementer overrides only what it handles, as the
   * tab-detach listener does.
   */
  override fun tabDetached(actor: String) {
  }

  override fun paused(event: ThreadInterrupted) {
  }

  override fun frameUpdated(actor: String, destroyAll: Boolean) {
  }

  override fun scriptAdded(script: Source) {
  }
}
