// Stand-in for the IDE host platform's NonEmptyInputValidator.
package com.intellij.openapi.ui;

public class NonEmptyInputValidator implements InputValidator {
  @Override public boolean checkInput(String inputString) { return inputString != null && !inputString.trim().isEmpty(); }
  @Override public boolean canClose(String inputString) { return checkInput(inputString); }
}
