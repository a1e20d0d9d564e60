// Stand-in for the IDE host platform's DataKey.
package com.intellij.openapi.actionSystem;

public final class DataKey<T> {
  private final String name;
  private DataKey(String name) { this.name = name; }
  public static <T> DataKey<T> create(String name) { return new DataKey<>(name); }
  public String getName() { return name; }
  @SuppressWarnings("unchecked") public T getData(DataContext dataContext) { return (T)dataContext.getData(name); }
  public boolean is(String dataId) { return name.equals(dataId); }
}
