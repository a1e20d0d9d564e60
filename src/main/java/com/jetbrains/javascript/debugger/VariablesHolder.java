/*
 * Base for holders that cache variable names, their mapped type names and completion lookup items.
 * A subclass-supplied async loader fills the cache. getTypeByName answers from the cached map, and
 * update forces a reload.
 */
package com.jetbrains.javascript.debugger;

import com.intellij.codeInsight.lookup.LookupItem;

import gnu.trove.THashMap;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.concurrency.AsyncValueLoader;
import org.jetbrains.debugger.DebuggerViewSupport;
import org.jetbrains.debugger.VariableViewKt;
import org.jetbrains.debugger.values.ObjectValue;
import org.jetbrains.debugger.values.Value;

public abstract class VariablesHolder {
  // todo synchronization
  protected final DebuggerViewSupport viewSupport;
  protected final ArrayList<LookupItem> lookupElements = new ArrayList<LookupItem>();
  protected final THashMap<String, String> nameToPsiTypeName = new THashMap<String, String>();

  protected VariablesHolder(@NotNull DebuggerViewSupport viewSupport) {
    this.viewSupport = viewSupport;
  }

  /**
   * A null value gives "*" and object values give their class name; other values map by type, e.g.
   * NUMBER gives "number", NODE gives "Object" like OBJECT, and unlisted types give null.
   */
  @Nullable
  protected static String backendTypeNameToPsiTypeName(@Nullable Value value) {
    if(value == null) {
      return "*";
    } else if(value instanceof ObjectValue) {
      return VariableViewKt.getClassName((ObjectValue) value);
    }

    switch (value.getType()) {
      case OBJECT: return "Object";
      case NUMBER: return "number";
      case STRING: return "string";
      case FUNCTION: return "function";
      case BOOLEAN: return "boolean";
      case ARRAY: return "Array";
      case NODE: return "Object";
      case UNDEFINED: return "undefined";
      case NULL: return "null";
      default:
        return null;
    }
  }

  /**
   * Returns null for any name not stored by the last load.
   */
  @Nullable
  public String getTypeByName(@NotNull String variableName) {
    return nameToPsiTypeName.get(variableName);
  }

  protected abstract AsyncValueLoader<?> getVariablesLoader();

  /**
   * markDirty before get forces a fresh load rather than reusing the cached result. The returned
   * promise is not awaited, so the map may still hold old data when this returns.
   */
  public void update() {
    getVariablesLoader().markDirty();
    getVariablesLoader().get();
  }
}
