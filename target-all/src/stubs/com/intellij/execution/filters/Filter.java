// Stand-in for the IDE host platform's Filter.
package com.intellij.execution.filters;

public interface Filter {
  Filter[] EMPTY_ARRAY = new Filter[0];
  Result applyFilter(String line, int entireLength);

  class Result {
    private final int start, end;
    private final HyperlinkInfo info;
    public Result(int start, int end, HyperlinkInfo info) { this.start = start; this.end = end; this.info = info; }
    public int getHighlightStartOffset() { return start; }
    public int getHighlightEndOffset() { return end; }
    public HyperlinkInfo getHyperlinkInfo() { return info; }
  }
}
