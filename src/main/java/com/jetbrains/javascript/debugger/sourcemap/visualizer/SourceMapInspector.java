/*
 * Builds a two-pane inspector that links a generated script to its original sources through a
 * source map: the generated file's editor on the left, and on the right a combo box of the map's
 * sources above the editor of the chosen one. Moving the caret in either editor, or moving the
 * mouse over the generated editor with Shift held, stores a pending position and restarts a 100 ms
 * alarm; when the alarm fires, the position is mapped to the other side and both ends are
 * highlighted. Highlighters are tracked per markup model, so each new highlight first removes the
 * previous set. The highlight methods read editorListModel and rightPanel, which are only assigned
 * in createMainComponent, so that method has to run after the constructor before any highlight can
 * work.
 */
package com.jetbrains.javascript.debugger.sourcemap.visualizer;

import com.intellij.ide.browsers.BrowserFamily;
import com.intellij.ide.browsers.WebBrowser;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.LogicalPosition;
import com.intellij.openapi.editor.ScrollType;
import com.intellij.openapi.editor.event.CaretAdapter;
import com.intellij.openapi.editor.event.CaretEvent;
import com.intellij.openapi.editor.event.EditorMouseEvent;
import com.intellij.openapi.editor.event.EditorMouseMotionAdapter;
import com.intellij.openapi.editor.ex.DocumentEx;
import com.intellij.openapi.editor.ex.EditorEx;
import com.intellij.openapi.editor.markup.HighlighterTargetArea;
import com.intellij.openapi.editor.markup.MarkupModel;
import com.intellij.openapi.editor.markup.RangeHighlighter;
import com.intellij.openapi.fileEditor.TextEditor;
import com.intellij.openapi.fileEditor.impl.text.TextEditorProvider;
import com.intellij.openapi.fileTypes.UnknownFileType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ProjectFileIndex;
import com.intellij.openapi.roots.ProjectRootManager;
import com.intellij.openapi.ui.ComboBox;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.UserDataHolder;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.ui.AncestorListenerAdapter;
import com.intellij.ui.ComboboxSpeedSearch;
import com.intellij.ui.JBSplitter;
import com.intellij.ui.ListCellRendererWrapper;
import com.intellij.util.SingleAlarm;
import com.intellij.util.Url;
import com.intellij.util.containers.MultiMap;
import com.intellij.util.ui.UIUtil;
import com.intellij.xdebugger.XDebuggerManager;
import com.intellij.xdebugger.XDebuggerUtil;
import com.jetbrains.javascript.debugger.JavaScriptDebugAware;
import com.jetbrains.javascript.debugger.JavaScriptDebugProcess;
import com.jetbrains.javascript.debugger.JsFileUtil;
import com.jetbrains.javascript.debugger.scripts.Scripts;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.AncestorEvent;

import org.jdesktop.swingx.combobox.ListComboBoxModel;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.debugger.connection.VmConnection;
import org.jetbrains.debugger.sourcemap.MappingEntry;
import org.jetbrains.debugger.sourcemap.MappingList;
import org.jetbrains.debugger.sourcemap.SourceMap;
import org.jetbrains.io.LocalFileFinder;

@SuppressWarnings("UnusedDeclaration")
public class SourceMapInspector {
  /**
   * User-data flag set on a source editor once its source-map markers have been added, so that
   * later visits to the same editor don't add them again.
   */
  private static final Key<Boolean> EDITOR_MARKED = Key.create("marked");

  public final EditorEx generatedEditor;
  /**
   * Wraps the generated file; it is registered with the disposable, so it is released together
   * with the inspector.
   */
  TextEditor generatedTextEditor;

  /**
   * Holds the combo box at child index 0 and, once a source is shown, that source's editor at
   * child index 1; swapping sources removes index 1 before adding the new editor there.
   */
  private JPanel rightPanel;
  private final SourceMap map;
  @NotNull
  private final Disposable disposable;
  private final Project project;

  private final SingleAlarm alarm;
  /**
   * Latest position waiting for the alarm or for the first display; the flag tells which side it
   * came from: true means a source position to map to generated code, false means a generated
   * position to map back to a source.
   */
  private LogicalPosition positionToSelect;
  private boolean positionToSelectIsSource;

  /**
   * One item per source of the map, in the map's source order, so an item's list index equals its
   * source index; highlightSource relies on this when it calls getElementAt.
   */
  private ListComboBoxModel<EditorListItem> editorListModel;

  /**
   * Every highlighter added by addSelectedHighlighter, keyed by the markup model that owns it, so
   * removeHighlighters can take them all out of both editors.
   */
  private final MultiMap<MarkupModel, RangeHighlighter> currentHighlighters = MultiMap.createSmart();
  private final SourceFileFinder sourceFileFinder;

  public SourceMapInspector(@NotNull SourceMap map, @NotNull VirtualFile generatedFile, @NotNull Project project, @NotNull Disposable disposable, @Nullable SourceFileFinder sourceFileFinder) {
    this.map = map;
    this.disposable = disposable;
    this.project = project;
    // When no finder is passed, the inner default is used, which looks first at embedded content,
    // then at local files, then at a live Chrome debug session.
    this.sourceFileFinder = sourceFileFinder == null ? new SourceFileFinderImpl() : sourceFileFinder;

    generatedTextEditor = (TextEditor) TextEditorProvider.getInstance().createEditor(project, generatedFile);
    Disposer.register(disposable, generatedTextEditor);
    generatedEditor = (EditorEx)generatedTextEditor.getEditor();
    setupEditor(generatedEditor);

    // The right-aligned label serves as a status line; highlightSource replaces the text with the
    // mapped position or "unmapped".
    generatedEditor.setHeaderComponent(new JLabel("0:0", SwingConstants.RIGHT));

    SourceMapVisualizer.addMarkersToGeneratedFile(map, generatedEditor.getMarkupModel());

    // cancelAndRequest restarts the 100 ms delay on every call, so a burst of caret or mouse moves
    // is handled once, for the last position only; clearing positionToSelect before use keeps a
    // later run from handling the same position twice.
    alarm = new SingleAlarm(new Runnable() {
      @Override
      public void run() {
        LogicalPosition p = positionToSelect;
        if (p != null) {
          positionToSelect = null;
          if (positionToSelectIsSource) {
            highlightGenerated(p);
          }
          else {
            highlightSource(p);
          }
        }
      }
    }, 100);

    generatedEditor.addEditorMouseMotionListener(new EditorMouseMotionAdapter() {
      @Override
      public void mouseMoved(EditorMouseEvent event) {
        // Shift-hover lets the user probe mappings under the pointer without moving the caret.
        if (event.getMouseEvent().isShiftDown()) {
          scheduleHighlight(event.getEditor().xyToLogicalPosition(event.getMouseEvent().getPoint()), false);
        }
      }
    });
    generatedEditor.getCaretModel().addCaretListener(new CaretAdapter() {
      @Override
      public void caretPositionChanged(CaretEvent event) {
        scheduleHighlight(event.getNewPosition(), false);
      }
    });
  }

  /**
   * Overwrites any pending position, so only the newest request is kept; false marks a
   * generated-side position and true a source-side one.
   */
  private void scheduleHighlight(@NotNull LogicalPosition position, boolean positionToSelectIsSource) {
    positionToSelect = position;
    this.positionToSelectIsSource = positionToSelectIsSource;
    alarm.cancelAndRequest();
  }

  /**
   * Resolves a source URL to a local file by its path alone; the result may be null when no such
   * file exists.
   */
  public static VirtualFile getSourceFile(@NotNull Url source) {
    return LocalFileFinder.findFile(source.getPath());
  }

  public static String getFileTitle(VirtualFile file) {
    return JsFileUtil.trimTitle(FileUtil.getLocationRelativeToUserHome(file.getPresentableUrl()));
  }

  /**
   * Uses the source content embedded in the map for that URL; returns null when the map carries
   * none for it, otherwise a file built from that content and the source index.
   */
  public static VirtualFile createSourceFromProvidedContent(@NotNull SourceMap map, @NotNull Url url, @NotNull UserDataHolder script) {
    int sourceIndex = map.getSourceResolver().getSourceIndex(url);
    String content = map.getSourceResolver().getSourceContent(sourceIndex);
    return content == null ? null : Scripts.createFile(url, script, content, sourceIndex);
  }

  /**
   * Strategy for mapping a source URL to a file; a null result leaves the source listed in italics
   * with no editor.
   */
  public interface SourceFileFinder {
    @Nullable
    VirtualFile find(@NotNull Url source);
  }

  /**
   * Combo box entry for one source; editor starts null and is created lazily, then cached, the
   * first time the source is shown.
   */
  private static class EditorListItem {
    private final int sourceIndex;
    @Nullable
    private final VirtualFile file;
    private final Font font;
    @NotNull
    private final String name;

    private EditorEx editor;

    public EditorListItem(int sourceIndex, @Nullable VirtualFile file, @NotNull Font font, @NotNull String name) {
      this.sourceIndex = sourceIndex;
      this.file = file;
      this.font = font;
      this.name = name;
    }
  }

  class SourceFileFinderImpl implements SourceFileFinder {
    /**
     * One holder is shared by every file this finder builds from embedded content.
     */
    private final UserDataHolder userDataHolder = new UserDataHolderBase();

    @Nullable
    @Override
    public VirtualFile find(@NotNull Url source) {
      VirtualFile file = createSourceFromProvidedContent(map, source, userDataHolder);
      if (file == null) {
        file = getSourceFile(source);
      }
      // Only the first JavaScript debug process whose session is still running and whose browser
      // belongs to the Chrome family is asked; its answer is returned as is, even when it is null.
      if (file == null) {
        for (JavaScriptDebugProcess<? extends VmConnection> debugProcess : XDebuggerManager.getInstance(project).getDebugProcesses(JavaScriptDebugProcess.class)) {
          WebBrowser browser = debugProcess.getSession().isStopped() ? null : debugProcess.getConnection().getBrowser();
          if (browser != null && BrowserFamily.CHROME.equals(browser.getFamily())) {
            return debugProcess.findFileOrAny(source);
          }
        }
      }
      return file;
    }
  }

  @NotNull
  public JComponent createMainComponent(@Nullable Url selectedSourceUrl) {
    // Source items are built in map order: italic font for unresolved sources, bold for files in
    // project content outside library sources and classes, and plain for any other file.
    EditorListItem[] editors = new EditorListItem[map.getSources().length];
    Url[] sources = map.getSources();
    ProjectFileIndex fileIndex = ProjectRootManager.getInstance(project).getFileIndex();
    int selectedIndex = -1;
    for (int i = 0; i < sources.length; i++) {
      Url url = sources[i];
      VirtualFile file = sourceFileFinder.find(url);
      Font font;
      if (file == null) {
        font = UIUtil.getListFont().deriveFont(Font.ITALIC);
      }
      else {
        if (fileIndex.isInContent(file) && !fileIndex.isInLibrarySource(file) && !fileIndex.isInLibraryClasses(file)) {
          font = UIUtil.getListFont().deriveFont(Font.BOLD);
        }
        else {
          font = UIUtil.getListFont();
        }
      }

      // Unresolved sources are labelled with the decoded URL; resolved ones are labelled with a
      // path relative to the user home.
      editors[i] = new EditorListItem(i, file, font, file == null ? url.toDecodedForm() : getFileTitle(file));
      // Only the first source equal to selectedSourceUrl is chosen; if none matches, or the URL is
      // null, the index stays -1 and the later setSelectedIndex(-1) leaves no source selected.
      if (selectedIndex == -1 && selectedSourceUrl != null && selectedSourceUrl.equals(url)) {
        selectedIndex = i;
      }
    }

    //noinspection unchecked,deprecation
    editorListModel = new ListComboBoxModel(Arrays.asList(editors));
    // the model preselects the first source; cleared so that selecting it below fires the item listener
    editorListModel.setSelectedItem(null);
    // The second argument is the combo box's minimum width.
    ComboBox comboBox = new ComboBox(editorListModel, 100);
    new ComboboxSpeedSearch(comboBox) {
      @Override
      protected String getElementText(Object element) {
        EditorListItem item = (EditorListItem)element;
        // Speed search matches on the bare file name when a file exists, and otherwise on the
        // displayed URL.
        return item.file == null ? item.name : item.file.getName();
      }
    };
    //noinspection unchecked
    comboBox.setRenderer(new ListCellRendererWrapper<EditorListItem>() {
      @Override
      public void customize(JList list, EditorListItem item, int index, boolean selected, boolean hasFocus) {
        // Item is null when nothing is selected, and the default rendering is then left unchanged.
        if (item != null) {
          setIcon(item.file == null ? UnknownFileType.INSTANCE.getIcon() : item.file.getFileType().getIcon());
          setText(item.name);
          setFont(item.font);
        }
      }
    });

    comboBox.addItemListener(new ItemListener() {
      @Override
      public void itemStateChanged(ItemEvent e) {
        // Switching sources fires both a DESELECTED and a SELECTED event; only the selection is
        // handled.
        if (e.getStateChange() != ItemEvent.SELECTED) {
          return;
        }

        //noinspection unchecked
        EditorListItem selectedItem = (EditorListItem)e.getItem();
        if (selectedItem == null) {
          return;
        }

        if (rightPanel.getComponentCount() > 1) {
          rightPanel.remove(1);
        }

        // An editor exists whenever the item has a file, since createSourceEditor never returns
        // null; this is why the document lookup below can use selectedItem.editor without a check.
        if (selectedItem.editor == null && selectedItem.file != null) {
          selectedItem.editor = createSourceEditor(selectedItem.file);
        }
        if (selectedItem.editor != null) {
          rightPanel.add(selectedItem.editor.getComponent(), BorderLayout.CENTER, 1);
        }

        LogicalPosition sourcePosition;
        if (selectedItem.file == null) {
          sourcePosition = new LogicalPosition(0, 0);
        }
        else {
          PsiFile file = PsiManager.getInstance(project).findFile(selectedItem.file);
          assert file != null;
          PsiElement navigationElement = null;
          // The first extension that returns a navigation element wins; otherwise the file's own
          // navigation element is used.
          for (JavaScriptDebugAware contributor : JavaScriptDebugAware.EP_NAME.getExtensions()) {
            navigationElement = contributor.getNavigationElementForSourcemapInspector(file);
            if (navigationElement != null) {
              break;
            }
          }
          if (navigationElement == null) {
            navigationElement = file.getNavigationElement();
          }
          // Converts the text offset into a line and column, e.g. offset 25 on a line that starts
          // at offset 20 gives column 5.
          int offset = navigationElement.getTextOffset();
          DocumentEx document = selectedItem.editor.getDocument();
          int line = document.getLineNumber(offset);
          sourcePosition = new LogicalPosition(line, offset - document.getLineStartOffset(line));
        }

        // During the first selection, made from createMainComponent before the splitter exists,
        // the panel has no parent, so the position is stored for the ancestor listener instead of
        // being highlighted at once.
        if (rightPanel.getParent() != null) {
          rightPanel.revalidate();
          rightPanel.repaint();

          highlightGenerated(sourcePosition);
        }
        else {
          positionToSelect = sourcePosition;
          positionToSelectIsSource = true;
        }
      }
    });

    // Must be assigned before setSelectedIndex below, because that call runs the item listener,
    // which uses rightPanel.
    rightPanel = new JPanel(new BorderLayout());
    rightPanel.add(comboBox, BorderLayout.PAGE_START);

    comboBox.setSelectedIndex(selectedIndex);

    JBSplitter splitter = new JBSplitter();
    // The key lets the platform store and restore the user's split proportion.
    splitter.setSplitterProportionKey("SourceMapInspector.splitter");
    splitter.setFirstComponent(generatedEditor.getComponent());
    splitter.setSecondComponent(rightPanel);

    // One-shot listener: it removes itself on the first display and then highlights the pending
    // position as a source position.
    generatedEditor.getComponent().addAncestorListener(new AncestorListenerAdapter() {
      @Override
      public void ancestorAdded(AncestorEvent event) {
        generatedEditor.getComponent().removeAncestorListener(this);
        if (positionToSelect == null) {
          return;
        }

        highlightGenerated(positionToSelect);
        positionToSelect = null;
        positionToSelectIsSource = false;
      }
    });
    return splitter;
  }

  @NotNull
  private EditorEx createSourceEditor(@NotNull VirtualFile virtualFile) {
    TextEditor textEditor = (TextEditor) TextEditorProvider.getInstance().createEditor(project, virtualFile);
    EditorEx sourceEditor = (EditorEx)textEditor.getEditor();
    setupEditor(sourceEditor);
    // Carets in source editors schedule with true, so their positions are mapped to the generated
    // side.
    sourceEditor.getCaretModel().addCaretListener(new CaretAdapter() {
      @Override
      public void caretPositionChanged(CaretEvent event) {
        scheduleHighlight(event.getNewPosition(), true);
      }
    });
    // Tied to the inspector's disposable, like the generated editor.
    Disposer.register(disposable, textEditor);
    return sourceEditor;
  }

  /**
   * Renderer mode makes the editor a view; debugger value lookup is turned off so hovering doesn't
   * trigger it.
   */
  private static void setupEditor(@NotNull EditorEx editor) {
    editor.setRendererMode(true);
    editor.getSettings().setLineNumbersShown(true);
    XDebuggerUtil.getInstance().disableValueLookup(editor);
  }

  /**
   * Previous highlights are cleared first, so an unresolved source or an unmapped position leaves
   * both editors without highlights.
   */
  private void highlightGenerated(@NotNull LogicalPosition sourcePosition) {
    removeHighlighters();

    EditorListItem item = (EditorListItem)editorListModel.getSelectedItem();
    VirtualFile sourceFile = item == null ? null : item.file;
    if (sourceFile == null) {
      return;
    }

    MappingList mappingsOrderedBySource = map.getMappingsOrderedBySource(item.sourceIndex);
    // Looks the position up in the source-ordered list of the selected source; -1 means no mapping
    // covers it.
    int mappingIndex = mappingsOrderedBySource.indexOf(sourcePosition.line, sourcePosition.column);
    if (mappingIndex == -1) {
      return;
    }

    MappingEntry mapping = mappingsOrderedBySource.get(sourcePosition.line, sourcePosition.column);
    assert mapping != null;
    // Highlights the matched entry in the source editor using source coordinates, since the
    // source-ordered list supplies the line and column.
    addSelectedHighlighter(item.editor, mapping, mappingsOrderedBySource);

    final MappingEntry nextMapping = mappingsOrderedBySource.getNextOnTheSameLine(mappingIndex);
    // Walks the mappings on the matched source line and highlights, in generated coordinates, each
    // one at or after the matched column, stopping once the next entry is the next mapping on that
    // line. If the line's entries come at columns 2, 8 and 15 and the match is at 8, column 2 is
    // skipped, column 8 is highlighted, and the walk stops before 15.
    mappingsOrderedBySource.processMappingsInLine(mapping.getSourceLine(), new MappingList.MappingsProcessorInLine() {
      @SuppressWarnings("SuspiciousMethodCalls")
      @Override
      public boolean process(@NotNull MappingEntry entry, @Nullable MappingEntry nextEntry) {
        if (entry.getSourceColumn() >= mapping.getSourceColumn()) {
          addSelectedHighlighter(generatedEditor, entry, map.getMappings());
        }
        return nextEntry != null && nextEntry != nextMapping;
      }
    });

    generatedEditor.getScrollingModel().scrollTo(new LogicalPosition(mapping.getGeneratedLine(), mapping.getGeneratedColumn()), ScrollType.CENTER);
  }

  private void removeHighlighters() {
    if (currentHighlighters.isEmpty()) {
      return;
    }

    for (MarkupModel markupModel : currentHighlighters.keySet()) {
      for (RangeHighlighter rangeHighlighter : currentHighlighters.get(markupModel)) {
        // A highlighter may already be invalid, for example if its range was removed, so only
        // valid ones are removed from their model.
        if (rangeHighlighter.isValid()) {
          markupModel.removeHighlighter(rangeHighlighter);
        }
      }
    }
    currentHighlighters.clear();
  }

  private void addSelectedHighlighter(@NotNull Editor editor, @NotNull MappingEntry mapping, @NotNull MappingList mappings) {
    // The mapping list decides which coordinates are used: a source-ordered list gives source line
    // and column, and map.getMappings gives generated ones. With the line starting at offset 120
    // and column 4, the range starts at 124.
    int lineStartOffset = editor.getDocument().getLineStartOffset(mappings.getLine(mapping));
    addSelectedHighlighter(editor.getMarkupModel(), lineStartOffset + mappings.getColumn(mapping), mappings.getEndOffset(mapping, lineStartOffset, editor.getDocument()));
  }

  private void addSelectedHighlighter(@NotNull MarkupModel markupModel, int startOffset, int endOffset) {
    // Zero-width ranges add nothing; an end before the start is treated as a broken state and
    // throws.
    if (startOffset == endOffset) {
      return;
    }
    else if (endOffset < startOffset) {
      throw new IllegalStateException();
    }

    // Every selection highlighter uses fixed layer 6100 and the shared selected-marker attributes,
    // and is recorded for the next removeHighlighters call.
    RangeHighlighter highlighter = markupModel.addRangeHighlighter(startOffset, endOffset, 6100, SourceMapVisualizer.SELECTED_MARKER, HighlighterTargetArea.EXACT_RANGE);
    currentHighlighters.putValue(markupModel, highlighter);
  }

  private void highlightSource(@NotNull LogicalPosition generatedPosition) {
    removeHighlighters();

    // Looks up the mapping at the generated position; null, or a source of -1, is reported as
    // unmapped.
    MappingEntry mapping = map.getMappings().get(generatedPosition.line, generatedPosition.column);

    JComponent headerComponent = generatedEditor.getHeaderComponent();
    final JLabel component;
    if (headerComponent instanceof JLabel) {
      component = (JLabel)headerComponent;
    }
    else if (headerComponent != null) {
      JPanel compoundComponent = new JPanel(new BorderLayout());
      compoundComponent.add(headerComponent, BorderLayout.PAGE_START);
      component = new JLabel("0:0", SwingConstants.RIGHT);
      compoundComponent.add(component, BorderLayout.PAGE_END);
      generatedEditor.setHeaderComponent(compoundComponent);
    }
    else {
      component = new JLabel("0:0", SwingConstants.RIGHT);
      generatedEditor.setHeaderComponent(component);
    }
    if (mapping == null || mapping.getSource() == -1) {
      component.setText("unmapped");
      return;
    }

    // Status text reads source line:column, then the name if there is one, then the generated
    // position in parentheses, for example "3:14 foo (0:120)".
    component.setText(mapping.getSourceLine() + ":" + mapping.getSourceColumn() + (mapping.getName() == null ? "" : (" " + mapping.getName())) + " (" + mapping.getGeneratedLine() + ":" + mapping.getGeneratedColumn() + ")");

    int sourceIndex = mapping.getSource();
    // Valid because the list model holds one item per source in map order.
    EditorListItem listItem = editorListModel.getElementAt(sourceIndex);

    VirtualFile sourceFile = listItem.file;
    // For an unresolved source only the status text is updated and nothing is highlighted.
    if (sourceFile == null) {
      return;
    }

    EditorEx sourceEditor = listItem.editor;
    // The source editor is created on demand and placed at child index 1 of the right panel,
    // replacing whatever editor was shown there.
    if (sourceEditor == null) {
      sourceEditor = createSourceEditor(sourceFile);
      listItem.editor = sourceEditor;
      if (rightPanel.getComponentCount() > 1) {
        rightPanel.remove(1);
      }
      rightPanel.add(sourceEditor.getComponent(), BorderLayout.CENTER, 1);
      rightPanel.revalidate();
      rightPanel.repaint();
    }

    editorListModel.setSelectedItem(listItem);

    // The same mapping is highlighted on both sides: source coordinates in the source editor and
    // generated coordinates in the generated one.
    addSelectedHighlighter(sourceEditor, mapping, map.getMappingsOrderedBySource(sourceIndex));
    addSelectedHighlighter(generatedEditor, mapping, map.getMappings());
    sourceEditor.getScrollingModel().scrollTo(new LogicalPosition(mapping.getSourceLine(), mapping.getSourceColumn()), ScrollType.MAKE_VISIBLE);

    // Source markers for this source URL are added only on the first visit to each editor.
    if (EDITOR_MARKED.get(sourceEditor) != Boolean.TRUE) {
      EDITOR_MARKED.set(sourceEditor, true);
      SourceMapVisualizer.addMarkersToSourceFile(map, sourceEditor.getMarkupModel(), map.getSources()[sourceIndex]);
    }
  }
}
