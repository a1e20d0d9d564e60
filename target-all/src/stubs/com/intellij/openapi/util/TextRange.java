// Stand-in for the IDE host platform's TextRange.
package com.intellij.openapi.util;

public class TextRange {
  public static final TextRange EMPTY_RANGE = new TextRange(0, 0);
  private final int start, end;
  public TextRange(int start, int end) { this.start = start; this.end = end; }
  public static TextRange create(int start, int end) { return new TextRange(start, end); }
  public int getStartOffset() { return start; }
  public int getEndOffset() { return end; }
  public int getLength() { return end - start; }
  public boolean isEmpty() { return start == end; }
  public boolean contains(int offset) { return start <= offset && offset < end; }
  public boolean contains(TextRange r) { return start <= r.start && r.end <= end; }
  public boolean containsOffset(int offset) { return start <= offset && offset <= end; }
  public boolean intersects(TextRange r) { return Math.max(start, r.start) <= Math.min(end, r.end); }
  public String substring(String s) { return s.substring(start, end); }
  public TextRange shiftRight(int delta) { return new TextRange(start + delta, end + delta); }
  @Override public boolean equals(Object o) { return o instanceof TextRange && ((TextRange)o).start == start && ((TextRange)o).end == end; }
  @Override public int hashCode() { return start * 31 + end; }
  @Override public String toString() { return "(" + start + "," + end + ")"; }
}
