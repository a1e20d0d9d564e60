// Stand-in for the IDE host platform's TextFieldWithAutoCompletion (its completion providers).
package com.intellij.ui;

import com.intellij.util.textCompletion.TextCompletionProvider;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import javax.swing.Icon;

public class TextFieldWithAutoCompletion {
  /** Completion among fixed strings. */
  public static class StringsCompletionProvider implements TextCompletionProvider {
    private final List<String> items = new ArrayList<>();
    /**
     * The icon is dropped in this stub, while the platform shows it beside each suggestion.
     */
    public StringsCompletionProvider(Collection<String> items, Icon icon) { setItems(items); }
    public void setItems(Collection<String> items) { this.items.clear(); this.items.addAll(items); }
    @Override public List<String> getItems(String prefix) {
      List<String> result = new ArrayList<>();
      for (String item : items) if (item.startsWith(prefix)) result.add(item);
      return result;
    }
  }
}
