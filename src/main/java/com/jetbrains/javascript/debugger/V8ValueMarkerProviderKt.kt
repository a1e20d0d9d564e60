/*
 * Name of the debuggee global property that holds the map of marked values.
 */
package com.jetbrains.javascript.debugger

val MARKED_OBJECTS_PROPERTY = "__IDEA__MARKED__VALUES__"
