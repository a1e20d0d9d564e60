// Stand-in for the IDE host platform's XLineBreakpointImpl.
package com.intellij.xdebugger.impl.breakpoints;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileManager;
import com.intellij.xdebugger.XSourcePosition;
import com.intellij.xdebugger.breakpoints.XBreakpointProperties;
import com.intellij.xdebugger.breakpoints.XLineBreakpoint;
import com.intellij.xdebugger.breakpoints.XLineBreakpointType;
import com.intellij.xdebugger.impl.XSourcePositionImpl;

public class XLineBreakpointImpl<P extends XBreakpointProperties> extends XBreakpointBase<P> implements XLineBreakpoint<P> {
  private final String fileUrl;
  private final int line;
  private final boolean temporary;

  public XLineBreakpointImpl(XLineBreakpointType<P> type, String fileUrl, int line, P properties, boolean temporary) {
    super(type, properties);
    this.fileUrl = fileUrl; this.line = line; this.temporary = temporary;
  }
  @Override public int getLine() { return line; }
  @Override public String getFileUrl() { return fileUrl; }
  @Override public String getPresentableFilePath() { return VirtualFileManager.extractPath(fileUrl); }
  @Override public boolean isTemporary() { return temporary; }
  @Override public XSourcePosition getSourcePosition() {
    VirtualFile file = VirtualFileManager.getInstance().findFileByUrl(fileUrl);
    return XSourcePositionImpl.create(file, line);
  }
  @Override public String toString() { return getPresentableFilePath() + ":" + (line + 1); }
}
