// Stand-in for the IDE host platform's XValueMarkerProvider.
package com.intellij.xdebugger.frame;

public abstract class XValueMarkerProvider<V extends XValue, M> {
  private final Class<V> valueClass;
  protected XValueMarkerProvider(Class<V> valueClass) { this.valueClass = valueClass; }
  public Class<V> getValueClass() { return valueClass; }
  public abstract boolean canMark(V value);
  public abstract M getMarker(V value);
  public abstract M markValue(V value);
  public abstract void unmarkValue(V value, M marker);
  public void unmarkAll() { }
}
