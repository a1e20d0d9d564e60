// Stand-in for the IDE host platform's AttachmentFactory.
package com.intellij.diagnostic;

import com.intellij.openapi.vfs.VirtualFile;
import java.io.IOException;

public class AttachmentFactory {
  public static Attachment createAttachment(VirtualFile file) {
    String content;
    try { content = new String(file.contentsToByteArray(), file.getCharset()); } catch (IOException e) { content = e.toString(); }
    return new Attachment(file.getPath(), content);
  }
}
