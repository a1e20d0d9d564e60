package com.jetbrains.debugger.wip

import java.net.URL
import java.nio.file.Files

/** Starts Debian's chromium headless (the `stubs/chromium/chromium-headless` script) on [url] with a remote-debugging port and a new user-data folder; returns once its page shows [url]. */
fun startHeadlessChromium(debugPort: Int, url: String): Process {
  // A new user-data folder for each call keeps browsers from sharing a profile; all output is
  // discarded so no pipe fills.
  val process = ProcessBuilder("stubs/chromium/chromium-headless", "--remote-debugging-port=$debugPort", "--user-data-dir=${Files.createTempDirectory("chromium")}", url)
    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
  val end = System.currentTimeMillis() + 20000
  // the configuration attaches to a page the browser lists: the test's page, once it shows its URL
  while (runCatching { URL("http://127.0.0.1:$debugPort/json").readText() }.getOrNull()?.contains("\"url\": \"$url\"") != true) {
    check(System.currentTimeMillis() < end) { "chromium did not start" }
    Thread.sleep(100)
  }
  return process
}
