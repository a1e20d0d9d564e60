// Stand-in for the IDE host platform's ProcessOutputTypes.
package com.intellij.execution.process;

import com.intellij.openapi.util.Key;

public class ProcessOutputTypes {
  public static final Key<Object> STDOUT = new Key<>("stdout");
  public static final Key<?> STDERR = new Key<>("stderr");
  public static final Key<?> SYSTEM = new Key<>("system");
}
