// Stand-in for the IDE host platform's SmartList.
package com.intellij.util;

import java.util.ArrayList;
import java.util.Collection;

public class SmartList<E> extends ArrayList<E> {
  public SmartList() { }
  public SmartList(E element) { add(element); }
  public SmartList(Collection<? extends E> elements) { super(elements); }
}
