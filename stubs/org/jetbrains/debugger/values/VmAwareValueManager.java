// Replacement of the script-debugger library: a value manager that knows its VM.
package org.jetbrains.debugger.values;

import org.jetbrains.debugger.Vm;

public abstract class VmAwareValueManager<VM extends Vm> extends ValueManager {
  private final VM vm;

  protected VmAwareValueManager(VM vm) {
    this.vm = vm;
  }

  public VM getVm() {
    return vm;
  }
}
