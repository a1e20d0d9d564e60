// Stand-in for the IDE host platform's Project.
package com.intellij.openapi.project;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Condition;
import com.intellij.openapi.util.UserDataHolder;
import com.intellij.openapi.vfs.VirtualFile;

public interface Project extends UserDataHolder, Disposable {
  String getName();
  String getBasePath();
  VirtualFile getBaseDir();
  boolean isDefault();
  boolean isDisposed();
  boolean isOpen();
  boolean isInitialized();
  /** Answers true once the project is disposed: the "expired" condition for delayed UI work. */
  Condition<?> getDisposed();
  <T> T getService(Class<T> serviceClass);
}
