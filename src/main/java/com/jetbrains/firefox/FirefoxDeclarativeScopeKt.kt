/*
 * Labels a scope by its function's name; when there is no function, it uses its object's class
 * name, which may be null.
 */
@file:JvmName("FirefoxDeclarativeScopeKt")

package com.jetbrains.firefox

import com.jetbrains.firefox.rdp.Frame

internal fun getScopeDescription(environment: Frame.Environment): String? = when {
  environment.function() == null -> environment.`object`()?.className()
  else -> FirefoxCallFrame.getFunctionName(environment.function())
}
