// Stand-in for the IDE host platform's FileDocumentManager.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.impl.DocumentImpl;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.testFramework.LightVirtualFile;
import java.io.IOException;

/** One document per file, loaded from its content on first use. */
public class FileDocumentManager {
  private static final Key<Document> DOCUMENT = Key.create("document");
  private static final Key<VirtualFile> FILE = Key.create("file");
  private static final FileDocumentManager instance = new FileDocumentManager();
  public static FileDocumentManager getInstance() { return instance; }

  public synchronized Document getDocument(VirtualFile file) {
    Document document = file.getUserData(DOCUMENT);
    if (document == null) {
      if (file.isDirectory() || file.getFileType().isBinary()) return null;
      CharSequence text;
      try { text = file instanceof LightVirtualFile ? ((LightVirtualFile)file).getContent() : new String(file.contentsToByteArray(), file.getCharset()); }
      catch (IOException e) { return null; }
      document = new DocumentImpl(text);
      document.putUserData(FILE, file);
      file.putUserData(DOCUMENT, document);
    }
    return document;
  }
  public Document getCachedDocument(VirtualFile file) { return file.getUserData(DOCUMENT); }
  public VirtualFile getFile(Document document) { return document.getUserData(FILE); }
  public void saveAllDocuments() { }
  public void saveDocument(Document document) { }
}
