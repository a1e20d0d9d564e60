// Stand-in for the IDE host platform's FileTypeManager.
package com.intellij.openapi.fileTypes;

import com.intellij.openapi.util.io.FileUtilRt;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** File types by extension: the ones registered with registerFileType (the host's JavaScript type among them) and plugin.xml's fileType. */
public class FileTypeManager {
  private static final FileTypeManager instance = new FileTypeManager();
  private final Map<String, FileType> byExtension = new ConcurrentHashMap<>();
  public static FileTypeManager getInstance() { return instance; }

  private FileTypeManager() {
    for (org.jdom.Element e : com.intellij.ide.plugins.PluginRegistry.getInstance().getExtensionElements("com.intellij.fileType")) {
      try { registerFileType((FileType)Class.forName(e.getAttributeValue("implementationClass")).getField(e.getAttributeValue("fieldName")).get(null), e.getAttributeValue("extensions").split(";")); }
      catch (ReflectiveOperationException ex) { throw new IllegalStateException(ex); }
    }
  }
  public void registerFileType(FileType type, String... extensions) { for (String e : extensions) byExtension.put(e.toLowerCase(), type); }
  public FileType getFileTypeByFileName(String name) { return getFileTypeByExtension(FileUtilRt.getExtension(name)); }
  public FileType getFileTypeByExtension(String extension) {
    com.intellij.lang.javascript.JavaScriptFileType.INSTANCE.getName(); // registers the host's JavaScript type
    FileType t = byExtension.get(extension.toLowerCase());
    return t == null ? UnknownFileType.INSTANCE : t;
  }
}
