// Stand-in for the IDE host platform's Kotlin logging helpers.
package com.intellij.openapi.diagnostic

inline fun <T> Logger.runAndLogException(runnable: () -> T): T? {
  return try {
    runnable()
  }
  catch (e: Throwable) {
    // Swallows every throwable, cancellation included, which the platform's helper rethrows.
    error(e)
    null
  }
}
