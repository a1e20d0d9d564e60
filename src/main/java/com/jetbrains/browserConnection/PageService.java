/*
 * Decides which browser pages may be inspected. filterInspectable walks a flat list of host/path
 * pairs, tests each pair with the predicate from createInspectablePredicate, and returns the
 * indices of accepted pairs. By default only local hosts are accepted.
 */
package com.jetbrains.browserConnection;

import com.intellij.util.PairProcessor;

import gnu.trove.TIntArrayList;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class PageService {
  private static final PairProcessor<String, String> INSPECTABLE_PREDICATE = new PairProcessor<String, String>() {
    @Override
    public boolean process(String host, String path) {
      return InetAddressService.isLocalHost(host);
    }
  };

  public TIntArrayList filterInspectable(@Nullable String projectId, List<String> hostAndPathPairs) {
    TIntArrayList result = new TIntArrayList(hostAndPathPairs.size() >> 1);
    PairProcessor<String, String> predicate = createInspectablePredicate(projectId);
    int n = hostAndPathPairs.size();
    // The list length must be even, since i + 1 is read each step; i >> 1 is the pair index, so
    // [a, /x, b, /y] with both accepted yields 0 and 1.
    for (int i = 0; i < n; i += 2) {
      if (predicate.process(hostAndPathPairs.get(i), hostAndPathPairs.get(i + 1))) {
        result.add(i >> 1);
      }
    }
    return result;
  }

  /**
   * The default ignores projectId; subclasses may override this to filter per project.
   */
  protected PairProcessor<String, String> createInspectablePredicate(@Nullable String projectId) {
    return INSPECTABLE_PREDICATE;
  }
}
