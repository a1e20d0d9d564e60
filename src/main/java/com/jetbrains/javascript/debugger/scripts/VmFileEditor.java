/*
 * A file editor for a script held by a running VM. It shows a loading panel, picks a JavaScript
 * debug process whose VM can supply the script's source, downloads it, and embeds an ordinary text
 * editor in the panel. isValid turns false when no process matches or the download is rejected.
 * Selection events and focus go to the inner editor once it exists.
 */
package com.jetbrains.javascript.debugger.scripts;

import com.intellij.openapi.fileEditor.TextEditor;
import com.intellij.openapi.fileEditor.impl.BaseRemoteFileEditor;
import com.intellij.openapi.fileEditor.impl.text.TextEditorProvider;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.ui.components.JBLoadingPanel;
import com.intellij.util.Consumer;
import com.intellij.util.ui.UIUtil;
import com.intellij.xdebugger.XDebuggerManager;
import com.jetbrains.javascript.debugger.JavaScriptDebugProcess;

import java.awt.BorderLayout;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.concurrency.Promise;
import org.jetbrains.debugger.DebuggerViewSupport;
import org.jetbrains.debugger.Vm;
import org.jetbrains.debugger.connection.VmConnection;

class VmFileEditor extends BaseRemoteFileEditor {
  private TextEditor textEditor;
  private final JBLoadingPanel loadingPanel;
  /**
   * Cleared from the rejection callback, which is not routed to the dispatch thread, hence
   * volatile.
   */
  private volatile boolean isValid = true;

  public VmFileEditor(@NotNull Project project, @NotNull VmScriptFile file) {
    super(project);
    loadingPanel = new JBLoadingPanel(new BorderLayout(), this, 300);
    loadingPanel.startLoading();

    XDebuggerManager debuggerManager = XDebuggerManager.getInstance(project);
    for (JavaScriptDebugProcess<? extends VmConnection> debugProcess : debuggerManager.getDebugProcesses(JavaScriptDebugProcess.class)) {
      DebuggerViewSupport viewSupport = debugProcess.getDebuggerViewSupport();
      Vm vm = viewSupport.getVm();
      if (vm == null) {
        continue;
      }

      // check that the file is actually from this vm
      Promise<String> promise = vm.getScriptManager().getSource(file.getScript());
      // Only an already rejected promise skips this VM; a pending or resolved one counts as a
      // match.
      if (promise.getState() == Promise.State.REJECTED) {
        continue;
      }

      // The first matching process is used, and the constructor returns before the failure path
      // below.
      download(file, viewSupport);
      return;
    }

    // Reached only when no debug process had a VM that could supply the script.
    loadingPanel.stopLoading();
    isValid = false;
  }

  private void download(@NotNull VmScriptFile file, @NotNull DebuggerViewSupport debugProcess) {
    Scripts.ensureDownloaded(file, debugProcess.getVm())
      .done(new ConsumerOnEdt<VirtualFile>(myProject) {
              @Override
              public void consume(@NotNull Project project, VirtualFile downloaded) {
                loadingPanel.stopLoading();
                // Runs on the dispatch thread through ConsumerOnEdt, so the inner editor is
                // created and added to the panel on that thread.
                textEditor = (TextEditor)TextEditorProvider.getInstance().createEditor(project, downloaded);
                VmFileEditor.this.contentLoaded();
                textEditor.addPropertyChangeListener(VmFileEditor.this);
                loadingPanel.add(textEditor.getComponent());
              }
            }

      )
      .rejected(new Consumer<Throwable>() {
                  @Override
                  public void consume(Throwable throwable) {
                    loadingPanel.stopLoading();
                    isValid = false;
                    VmFileEditor.this.contentRejected();
                  }
                }

      );
  }

  @Override
  public boolean isValid() {
    return isValid;
  }

  @NotNull
  @Override
  public JComponent getComponent() {
    return loadingPanel;
  }

  @Nullable
  @Override
  public JComponent getPreferredFocusedComponent() {
    // Until the download finishes, focus goes to the loading panel.
    return textEditor == null ? loadingPanel : textEditor.getPreferredFocusedComponent();
  }

  @NotNull
  @Override
  public String getName() {
    return "Vm";
  }

  @Override
  public void selectNotify() {
    // Deferred to the dispatch thread, where the inner editor may still be null if loading has not
    // finished.
    UIUtil.invokeLaterIfNeeded(new Runnable() {
      @Override
      public void run() {
        if (textEditor != null) {
          textEditor.selectNotify();
        }
      }
    });
  }

  @Override
  public void deselectNotify() {
    UIUtil.invokeLaterIfNeeded(new Runnable() {
					@Override
					public void run() {
						if (textEditor != null) {
							textEditor.deselectNotify();
						}
					}
				}
    );
  }

  @Nullable
  @Override
  protected TextEditor getTextEditor() {
    return textEditor;
  }

  @Override
  public void dispose() {
    super.dispose();
    // The inner editor exists only after a successful download, so it is disposed only in that
    // case.
    if (textEditor != null) {
      Disposer.dispose(textEditor);
    }
  }
}
