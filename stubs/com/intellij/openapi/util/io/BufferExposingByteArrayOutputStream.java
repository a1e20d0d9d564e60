// Stand-in for the IDE host platform's BufferExposingByteArrayOutputStream.
package com.intellij.openapi.util.io;

import java.io.ByteArrayOutputStream;

public class BufferExposingByteArrayOutputStream extends ByteArrayOutputStream {
  public BufferExposingByteArrayOutputStream() { }
  public BufferExposingByteArrayOutputStream(int size) { super(size); }
  public byte[] getInternalBuffer() { return buf; }
}
