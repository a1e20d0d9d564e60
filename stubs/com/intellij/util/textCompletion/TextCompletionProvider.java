// Stand-in for the IDE host platform's TextCompletionProvider.
package com.intellij.util.textCompletion;

import java.util.List;

public interface TextCompletionProvider {
  List<String> getItems(String prefix);
}
