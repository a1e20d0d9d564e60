// Stand-in for the IDE host platform's Kotlin file helpers.
package com.intellij.util.io

import java.nio.file.Files
import java.nio.file.Path

fun Path.isFile(): Boolean = Files.isRegularFile(this)

fun Path.isDirectory(): Boolean = Files.isDirectory(this)
