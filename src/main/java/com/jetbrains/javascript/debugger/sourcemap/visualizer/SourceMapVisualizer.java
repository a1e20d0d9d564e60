/*
 * Paints source-map coverage into an editor's markup model: each mapping becomes a coloured box
 * over its span of generated text, and runs of lines with no mapping get a grey box.
 * addMarkersToGeneratedFile passes all mappings of the map, and addMarkersToSourceFile passes
 * those that the map's source resolver finds for one source URL. Both end in addHighlighters,
 * which walks the mappings in order and carries the previous line and column between iterations.
 */
package com.jetbrains.javascript.debugger.sourcemap.visualizer;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.markup.EffectType;
import com.intellij.openapi.editor.markup.HighlighterTargetArea;
import com.intellij.openapi.editor.markup.MarkupModel;
import com.intellij.openapi.editor.markup.TextAttributes;
import com.intellij.ui.JBColor;
import com.intellij.util.Url;

import java.awt.Color;
import java.util.Collections;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.debugger.sourcemap.MappingEntry;
import org.jetbrains.debugger.sourcemap.MappingList;
import org.jetbrains.debugger.sourcemap.SourceMap;

public final class SourceMapVisualizer {
  private static final TextAttributes UNMAPPED_MARKER = createTextAttributes(JBColor.LIGHT_GRAY);
  public static final TextAttributes SELECTED_MARKER = new TextAttributes(JBColor.WHITE, JBColor.BLACK, JBColor.BLACK, EffectType.ROUNDED_BOX, 0);

  private static final TextAttributes[] MAPPED_MARKERS = new TextAttributes[]{
    createTextAttributes(new Color(0xFFE658)),
    createTextAttributes(new Color(0xFFCC66)),
    createTextAttributes(new Color(0xFFBBBB)),
    createTextAttributes(new Color(0xAAFFFF)),
    createTextAttributes(new Color(0xFFAAFF))
  };

  private static TextAttributes createTextAttributes(Color color) {
    return new TextAttributes(null, color, JBColor.WHITE, EffectType.BOXED, 0);
  }

  /**
   * An index of -1 selects the unmapped colour, and other indexes cycle through the five mapped
   * colours, so a source line of 7 gives 7 % 5 = 2, the third colour, and neighbouring source
   * lines get different colours.
   */
  private static TextAttributes getTextAttributes(int schemeIndex) {
    if (schemeIndex == -1) {
      return UNMAPPED_MARKER;
    }
    else {
      return MAPPED_MARKERS[schemeIndex % MAPPED_MARKERS.length];
    }
  }

  public static void addMarkersToGeneratedFile(@NotNull SourceMap sourceMap, @NotNull MarkupModel markupModel) {
    addHighlighters(sourceMap.getMappings(), markupModel);
  }

  public static void addMarkersToSourceFile(SourceMap sourceMap, MarkupModel markupModel, Url sourceUrl) {
    MappingList mappings = sourceMap.getSourceResolver().findMappings(Collections.singletonList(sourceUrl), sourceMap, null);
    assert mappings != null;
    addHighlighters(mappings, markupModel);
  }

  public static void addHighlighters(@NotNull MappingList mappings, @NotNull MarkupModel markupModel) {
    Document document = markupModel.getDocument();
    int previousGeneratedLine = -1;
    int previousGeneratedColumn = 0;

    for (int mappingIndex = 0; mappingIndex < mappings.getSize(); mappingIndex++) {
      MappingEntry mapping = mappings.get(mappingIndex);
      int generatedLine = mappings.getLine(mapping);

      // lines skipped between mappings are marked as unmapped
      if (generatedLine - previousGeneratedLine > 1) {
        markupModel.addRangeHighlighter(document.getLineStartOffset(previousGeneratedLine + 1), document.getLineEndOffset(generatedLine - 1),
                                        6000, UNMAPPED_MARKER, HighlighterTargetArea.EXACT_RANGE);
      }

      previousGeneratedLine = generatedLine;
      assert previousGeneratedLine > -1;

      // A segment starts at the column carried over from the previous mapping on this line, or at
      // column 0 for the first mapping of a line. It ends at the next same-line mapping's column,
      // or at the line end, which also resets the carried column. Mappings at columns 3 and 8 on
      // one line thus give boxes covering columns 0 to 8 and 8 to the line end.
      int lineStart = document.getLineStartOffset(previousGeneratedLine);
      int start = lineStart + previousGeneratedColumn;
      //noinspection ConstantConditions
      MappingEntry entry = mappings.getNextOnTheSameLine(mappingIndex);
      int end;
      if (entry == null) {
        end = document.getLineEndOffset(previousGeneratedLine);
        previousGeneratedColumn = 0;
      }
      else {
        previousGeneratedColumn = mappings.getColumn(entry);
        end = lineStart + previousGeneratedColumn;
      }

      // Empty ranges, as when two mappings share a column, get no highlighter.
      if (start < end) {
        markupModel.addRangeHighlighter(start, end, 6000, getTextAttributes(mapping.getSourceLine()),
                                        HighlighterTargetArea.EXACT_RANGE);
      }
    }
  }
}
