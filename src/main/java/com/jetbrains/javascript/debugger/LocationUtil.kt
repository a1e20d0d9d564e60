package com.jetbrains.javascript.debugger

import com.intellij.psi.PsiElement
import com.intellij.util.Url
import com.intellij.xdebugger.breakpoints.XLineBreakpoint
import org.jetbrains.debugger.Location
import org.jetbrains.debugger.Script
import org.jetbrains.debugger.sourcemap.SourceMap

// matches a slash or a backslash
const val ESCAPED_SLASH = "[/\\\\]"

/**
 * Characters escaped with a backslash; the backslash itself is one of them.
 */
private const val REGEXP_SPECIAL_CHARS = "\\^$.|?*+()[]{}"

// the generated locations of a breakpoint's source line in the given map, null if it has no position
fun getBreakpointRawLocation(breakpoint: XLineBreakpoint<*>, debugProcess: JavaScriptDebugProcess<*>, map: SourceMap, script: Script?, scriptUrl: Url?): List<Location>? {
  // Null when the breakpoint has no source position.
  val position = breakpoint.sourcePosition ?: return null
  return getRawLocations(debugProcess, debugProcess.finder.getRemoteUrls(position.file), position, map, script, scriptUrl)
}

// a script url regexp: the url without its query and fragment, which may follow
fun createUrlRegExp(location: Location, caseSensitive: Boolean): String {
  val builder = StringBuilder()
  builder.append('^')
  escapePath(false, caseSensitive, builder, location.url.trimParameters().toExternalForm())
  builder.append("([?#].*)?$")
  return builder.toString()
}

/**
 * Appends path from startIndex as a literal regexp; anySlash lets each slash match a backslash too,
 * a case-insensitive letter matches both cases.
 */
fun escapePath(anySlash: Boolean, caseSensitive: Boolean, builder: StringBuilder, path: String, startIndex: Int = 0) {
  for (i in startIndex until path.length) {
    val c = path[i]
    when {
      // This branch comes first, so with anySlash a backslash becomes a slash class instead of
      // being escaped.
      anySlash && (c == '/' || c == '\\') -> builder.append(ESCAPED_SLASH)
      // Only letters with distinct cases become a class, for example 'a' becomes "[aA]"; digits
      // and caseless letters go to the later branches.
      !caseSensitive && Character.isLetter(c) && Character.toLowerCase(c) != Character.toUpperCase(c) ->
        builder.append('[').append(Character.toLowerCase(c)).append(Character.toUpperCase(c)).append(']')
      REGEXP_SPECIAL_CHARS.indexOf(c) != -1 -> builder.append('\\').append(c)
      else -> builder.append(c)
    }
  }
}

// a named source element mapped to several generated places has no single raw name
fun warnSeveralMapping(element: PsiElement) {
  LOG.warn("Cannot evaluate ${element.text}: it is mapped to several places in the generated code")
}
