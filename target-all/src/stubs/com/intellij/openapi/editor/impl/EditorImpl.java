// Stand-in for the IDE host platform's EditorImpl.
package com.intellij.openapi.editor.impl;

import com.intellij.openapi.editor.*;
import com.intellij.openapi.editor.event.*;
import com.intellij.openapi.editor.ex.DocumentEx;
import com.intellij.openapi.editor.ex.EditorEx;
import com.intellij.openapi.editor.markup.*;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.openapi.vfs.VirtualFile;
import javax.swing.*;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import java.awt.*;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

/** An editor on a Swing text area: the document's text, caret, scrolling and coloured highlighters. */
public class EditorImpl extends UserDataHolderBase implements EditorEx {
  private final DocumentEx document;
  private final Project project;
  private final VirtualFile file;
  private final JTextArea textArea;
  private final JPanel panel = new JPanel(new BorderLayout());
  private final JScrollPane scrollPane;
  private final EditorSettings settings = new EditorSettings();
  private final List<CaretListener> caretListeners = new ArrayList<>();
  private final Markup markup = new Markup();
  private JComponent header;
  private boolean viewer;
  private LogicalPosition lastCaret = new LogicalPosition(0, 0);

  public EditorImpl(Document document, Project project, VirtualFile file, boolean viewer) {
    this.document = (DocumentEx)document;
    this.project = project;
    this.file = file;
    this.viewer = viewer;
    textArea = new JTextArea(document.getText());
    textArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
    textArea.setEditable(!viewer);
    scrollPane = new JScrollPane(textArea);
    panel.add(scrollPane, BorderLayout.CENTER);
    document.addDocumentListener(new DocumentListener() {
      @Override public void documentChanged(DocumentEvent e) {
        SwingUtilities.invokeLater(() -> { if (!textArea.getText().equals(document.getText())) textArea.setText(document.getText()); });
      }
    });
    textArea.addCaretListener(e -> {
      LogicalPosition now = offsetToLogicalPosition(e.getDot());
      CaretEvent event = new CaretEvent(this, lastCaret, now);
      lastCaret = now;
      for (CaretListener l : new ArrayList<>(caretListeners)) l.caretPositionChanged(event);
    });
  }

  @Override public DocumentEx getDocument() { return document; }
  @Override public JComponent getComponent() { return panel; }
  @Override public JComponent getContentComponent() { return textArea; }
  @Override public Project getProject() { return project; }
  @Override public VirtualFile getVirtualFile() { return file; }
  @Override public EditorSettings getSettings() { return settings; }
  @Override public boolean isViewer() { return viewer; }
  @Override public void setViewer(boolean isViewer) { viewer = isViewer; textArea.setEditable(!isViewer); }
  @Override public void setRendererMode(boolean isRendererMode) { textArea.setEditable(!isRendererMode && !viewer); }
  @Override public JComponent getHeaderComponent() { return header; }
  @Override public void setHeaderComponent(JComponent header) {
    if (this.header != null) panel.remove(this.header);
    this.header = header;
    if (header != null) panel.add(header, BorderLayout.NORTH);
    panel.revalidate();
  }

  @Override public LogicalPosition offsetToLogicalPosition(int offset) {
    int line = document.getLineNumber(offset);
    return new LogicalPosition(line, offset - (document.getTextLength() == 0 ? 0 : document.getLineStartOffset(line)));
  }
  @Override public int logicalPositionToOffset(LogicalPosition pos) {
    if (pos.line >= document.getLineCount()) return document.getTextLength();
    return Math.min(document.getLineStartOffset(pos.line) + pos.column, document.getLineEndOffset(pos.line));
  }
  @Override public LogicalPosition xyToLogicalPosition(Point p) { return offsetToLogicalPosition(textArea.viewToModel2D(p)); }

  @Override public void addEditorMouseListener(EditorMouseListener listener) {
    textArea.addMouseListener(new MouseAdapter() {
      @Override public void mouseClicked(MouseEvent e) { listener.mouseClicked(new EditorMouseEvent(EditorImpl.this, e)); }
      @Override public void mousePressed(MouseEvent e) { listener.mousePressed(new EditorMouseEvent(EditorImpl.this, e)); }
      @Override public void mouseReleased(MouseEvent e) { listener.mouseReleased(new EditorMouseEvent(EditorImpl.this, e)); }
    });
  }
  @Override public void addEditorMouseMotionListener(EditorMouseMotionListener listener) {
    textArea.addMouseMotionListener(new MouseAdapter() {
      @Override public void mouseMoved(MouseEvent e) { listener.mouseMoved(new EditorMouseEvent(EditorImpl.this, e)); }
      @Override public void mouseDragged(MouseEvent e) { listener.mouseDragged(new EditorMouseEvent(EditorImpl.this, e)); }
    });
  }

  @Override public CaretModel getCaretModel() {
    return new CaretModel() {
      @Override public int getOffset() { return textArea.getCaretPosition(); }
      @Override public LogicalPosition getLogicalPosition() { return offsetToLogicalPosition(getOffset()); }
      @Override public void moveToOffset(int offset) { textArea.setCaretPosition(Math.min(offset, textArea.getDocument().getLength())); }
      @Override public void moveToLogicalPosition(LogicalPosition pos) { moveToOffset(logicalPositionToOffset(pos)); }
      @Override public void addCaretListener(CaretListener listener) { caretListeners.add(listener); }
      @Override public void removeCaretListener(CaretListener listener) { caretListeners.remove(listener); }
    };
  }

  @Override public ScrollingModel getScrollingModel() {
    return new ScrollingModel() {
      @Override public void scrollTo(LogicalPosition pos, ScrollType scrollType) {
        try {
          Rectangle r = textArea.modelToView2D(logicalPositionToOffset(pos)).getBounds();
          textArea.scrollRectToVisible(r);
        }
        catch (BadLocationException ignored) { }
      }
      @Override public void scrollToCaret(ScrollType scrollType) { scrollTo(getCaretModel().getLogicalPosition(), scrollType); }
    };
  }

  @Override public MarkupModel getMarkupModel() { return markup; }

  private final class Markup implements MarkupModel {
    private final List<Highlighter> highlighters = new ArrayList<>();
    @Override public Document getDocument() { return document; }
    @Override public RangeHighlighter addRangeHighlighter(int start, int end, int layer, TextAttributes attributes, HighlighterTargetArea area) {
      Highlighter h = new Highlighter(document.createRangeMarker(start, end), layer, attributes);
      Color color = attributes == null ? null : attributes.getBackgroundColor() != null ? attributes.getBackgroundColor() : attributes.getEffectColor();
      try { h.tag = textArea.getHighlighter().addHighlight(start, end, new DefaultHighlighter.DefaultHighlightPainter(color == null ? Color.YELLOW : color)); }
      catch (BadLocationException ignored) { }
      highlighters.add(h);
      return h;
    }
    @Override public void removeHighlighter(RangeHighlighter highlighter) { ((Highlighter)highlighter).dispose(); }
    @Override public void removeAllHighlighters() { for (Highlighter h : new ArrayList<>(highlighters)) h.dispose(); }
    @Override public RangeHighlighter[] getAllHighlighters() { return highlighters.toArray(new RangeHighlighter[0]); }

    private final class Highlighter extends UserDataHolderBase implements RangeHighlighter {
      private final RangeMarker marker;
      private final int layer;
      private final TextAttributes attributes;
      Object tag;
      Highlighter(RangeMarker marker, int layer, TextAttributes attributes) { this.marker = marker; this.layer = layer; this.attributes = attributes; }
      @Override public TextAttributes getTextAttributes() { return attributes; }
      @Override public int getLayer() { return layer; }
      @Override public Document getDocument() { return document; }
      @Override public int getStartOffset() { return marker.getStartOffset(); }
      @Override public int getEndOffset() { return marker.getEndOffset(); }
      @Override public boolean isValid() { return marker.isValid(); }
      @Override public void dispose() {
        marker.dispose();
        highlighters.remove(this);
        if (tag != null) textArea.getHighlighter().removeHighlight(tag);
      }
    }
  }
}
