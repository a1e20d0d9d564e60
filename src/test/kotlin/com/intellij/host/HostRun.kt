package com.intellij.host

import java.io.File
import java.util.concurrent.TimeUnit

/** Runs the host example (README "Start") on a project folder under a virtual display; returns its output. */
fun runHost(project: File, vararg job: String, jvmArgs: List<String> = emptyList()): String {
  val java = File(System.getProperty("java.home"), "bin/java").path
  // -a lets xvfb-run pick a free display number, so several hosts can run at once.
  val process = ProcessBuilder(listOf("xvfb-run", "-a", java, "-cp", System.getProperty("java.class.path")) + jvmArgs + listOf("com.intellij.host.HostMainKt", project.path) + job)
    .redirectErrorStream(true).start()
  // readText returns only once the host closes its output, so the 60 s wait below starts after
  // that.
  val output = process.inputStream.bufferedReader().readText()
  // Fails with the host's whole output as the message on a timeout or a non-zero exit.
  check(process.waitFor(60, TimeUnit.SECONDS) && process.exitValue() == 0) { output }
  return output
}
