// Stand-in for the IDE host platform's ModalityState.
package com.intellij.openapi.application;

public class ModalityState {
  public static final ModalityState NON_MODAL = new ModalityState();
  private static final ModalityState ANY = new ModalityState();
  public static ModalityState any() { return ANY; }
  public static ModalityState defaultModalityState() { return NON_MODAL; }
  /**
   * Always NON_MODAL here; the platform returns the modality of the dialogs open at the time.
   */
  public static ModalityState current() { return NON_MODAL; }
}
