package com.jetbrains.debugger.wip

import java.net.URL
import java.nio.file.Files

/** Starts Debian's chromium headless on [url] with a remote-debugging port and a new user-data folder; returns once its page shows [url]. */
fun startHeadlessChromium(debugPort: Int, url: String): Process {
  val process = ProcessBuilder("chromium", "--remote-debugging-port=$debugPort", "--headless", "--no-sandbox", "--disable-gpu", "--disable-quic", "--no-first-run",
                               "--disable-background-networking", "--disable-component-update", "--disable-sync",
                               "--user-data-dir=${Files.createTempDirectory("chromium")}", url)
    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
  val end = System.currentTimeMillis() + 20000
  // a debugger that attaches while the first navigation swaps the page's renderer finds its agents not enabled
  while (runCatching { URL("http://127.0.0.1:$debugPort/json").readText() }.getOrNull()?.contains("\"url\": \"$url\"") != true) {
    check(System.currentTimeMillis() < end) { "chromium did not start" }
    Thread.sleep(100)
  }
  return process
}
