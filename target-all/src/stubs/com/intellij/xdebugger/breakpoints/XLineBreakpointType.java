// Stand-in for the IDE host platform's XLineBreakpointType.
package com.intellij.xdebugger.breakpoints;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public abstract class XLineBreakpointType<P extends XBreakpointProperties> extends XBreakpointType<XLineBreakpoint<P>, P> {
  protected XLineBreakpointType(String id, String title) { super(id, title); }
  public boolean canPutAt(VirtualFile file, int line, Project project) { return true; }
  public abstract P createBreakpointProperties(VirtualFile file, int line);
}
