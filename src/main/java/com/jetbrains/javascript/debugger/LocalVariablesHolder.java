/*
 * Caches the local variables of the current call frame for the debugger console. The loader reads
 * callFrame, takes its local scope and fetches its variables asynchronously. Under a read action
 * it then refills the inherited name-to-type map and lookup items. VariablesHolder.update marks
 * the loader dirty and reloads it.
 */
package com.jetbrains.javascript.debugger;

import com.intellij.codeInsight.lookup.LookupItem;
import com.intellij.openapi.application.AccessToken;
import com.intellij.openapi.application.ReadAction;
import com.intellij.util.Function;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.concurrency.AsyncPromise;
import org.jetbrains.concurrency.AsyncValueLoader;
import org.jetbrains.concurrency.Promise;
import org.jetbrains.debugger.CallFrame;
import org.jetbrains.debugger.DebuggerViewSupport;
import org.jetbrains.debugger.Scope;
import org.jetbrains.debugger.Variable;
import org.jetbrains.debugger.VariableView;
import org.jetbrains.debugger.values.Value;

public class LocalVariablesHolder extends VariablesHolder {
  /**
   * The field is volatile and the loader copies it once into a local, so a concurrent change
   * cannot switch frames in the middle of a load.
   */
  volatile CallFrame callFrame;

  public LocalVariablesHolder(@NotNull DebuggerViewSupport viewSupport) {
    super(viewSupport);
  }

  private final AsyncValueLoader<Boolean> variablesLoader = new AsyncValueLoader<Boolean>() {
    @NotNull
    @Override
    protected Promise<Boolean> load(@NotNull AsyncPromise<Boolean> promise) {
      CallFrame currentCallFrame = callFrame;
      // If there is no frame, or later no local scope, the promise fails with OBSOLETE_ERROR
      // instead of resolving.
      if (currentCallFrame == null) {
        promise.setError(AsyncPromise.OBSOLETE_ERROR);
        return promise;
      }

      Scope scope = JavaScriptDebuggerConsoleExecuteActionHandler.Companion.getLocalScope(currentCallFrame);
      if (scope == null) {
        promise.setError(AsyncPromise.OBSOLETE_ERROR);
        return promise;
      }

      return scope.getVariablesHost().get().then(new Function<List<Variable>, Boolean>() {
        @Override
        public Boolean fun(List<Variable> variables) {
          // With no VM or an empty variable list, the previous map and items are left as they
          // were, and the result is still true.
          if (viewSupport.getVm() == null || variables.isEmpty()) {
            return true;
          }

          // The read lock is held while lookup items and icons are built; finishing the token in
          // finally releases it even if building fails part-way.
          AccessToken token = ReadAction.start();
          try {
            // Both collections are cleared before refilling, so names from an earlier frame do not
            // linger; capacity is reserved for the new count.
            nameToPsiTypeName.clear();
            lookupElements.clear();
            nameToPsiTypeName.ensureCapacity(variables.size());
            lookupElements.ensureCapacity(variables.size());
            for (Variable variable : variables) {
              String name = variable.getName();
              // If two variables share a name, the later one's type overwrites the earlier in the
              // map, while each still gets its own lookup item.
              nameToPsiTypeName.put(name, backendTypeNameToPsiTypeName(variable.getValue()));

              LookupItem lookupItem = LookupItem.fromString(name);
              Value value = variable.getValue();
              if (value != null) {
                lookupItem.setIcon(VariableView.Companion.getIcon(value));
              }
              lookupElements.add(lookupItem);
            }
          }
          finally {
            token.finish();
          }
          return true;
        }
      });
    }
  };

  @Override
  protected AsyncValueLoader<?> getVariablesLoader() {
    return variablesLoader;
  }
}
