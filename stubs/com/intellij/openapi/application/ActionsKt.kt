// Stand-in for the IDE host platform's Kotlin read/write action helpers.
package com.intellij.openapi.application

/**
 * Both helpers run the lambda directly and take none of the platform's read or write locks.
 */
inline fun <T> runReadAction(runnable: () -> T): T = runnable()

inline fun <T> runWriteAction(runnable: () -> T): T = runnable()
