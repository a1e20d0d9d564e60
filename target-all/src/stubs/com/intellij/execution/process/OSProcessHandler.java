// Stand-in for the IDE host platform's OSProcessHandler.
package com.intellij.execution.process;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.openapi.util.Key;
import java.io.*;
import java.nio.charset.StandardCharsets;

/** Starts the command line as a java.lang.Process once startNotify is called; relays its output as text events. */
public class OSProcessHandler extends ProcessHandler {
  private final Process process;
  private final String commandLine;

  public OSProcessHandler(GeneralCommandLine commandLine) throws ExecutionException {
    this(commandLine.createProcess(), commandLine.getCommandLineString());
  }
  public OSProcessHandler(Process process, String commandLine) { this.process = process; this.commandLine = commandLine; }

  public Process getProcess() { return process; }
  public String getCommandLine() { return commandLine; }

  @Override public void startNotify() {
    if (isStartNotified()) return;
    notifyTextAvailable(commandLine + "\n", ProcessOutputTypes.SYSTEM);
    super.startNotify();
    Thread out = pump(process.getInputStream(), ProcessOutputTypes.STDOUT);
    Thread err = pump(process.getErrorStream(), ProcessOutputTypes.STDERR);
    Thread waiter = new Thread(() -> {
      try {
        int code = process.waitFor();
        out.join();
        err.join();
        notifyTextAvailable("\nProcess finished with exit code " + code + "\n", ProcessOutputTypes.SYSTEM);
        notifyProcessTerminated(code);
      }
      catch (InterruptedException ignored) { }
    }, "process waiter: " + commandLine);
    waiter.setDaemon(true);
    waiter.start();
  }

  private Thread pump(InputStream stream, Key<?> type) {
    Thread t = new Thread(() -> {
      try (Reader r = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
        char[] buf = new char[8192];
        int n;
        while ((n = r.read(buf)) > 0) notifyTextAvailable(new String(buf, 0, n), type);
      }
      catch (IOException ignored) { }
    }, "process output: " + type);
    t.setDaemon(true);
    t.start();
    return t;
  }

  @Override protected void destroyProcessImpl() { process.descendants().forEach(ProcessHandle::destroy); process.destroy(); }
  @Override protected void detachProcessImpl() { notifyProcessDetached(); }
  @Override public boolean detachIsDefault() { return false; }
  @Override public OutputStream getProcessInput() { return process.getOutputStream(); }
}
