/*
 * Object description reply: own properties keyed by name, plus a prototype and getter values that
 * may be null.
 */
package com.jetbrains.firefox.rdp;

import java.util.Map;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.jsonProtocol.Optional;

public interface PrototypeAndPropertiesResult {
  @Optional
  @Nullable
  Grip prototype();

  Map<String, PropertyDescriptor> ownProperties();

  @Optional
  @Nullable
  Map<String, SafeGetterValue> safeGetterValues();
}
