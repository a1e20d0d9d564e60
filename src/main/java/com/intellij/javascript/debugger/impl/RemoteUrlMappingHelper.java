/*
 * Keeps local-file-to-remote-URL mappings for a JavaScript debug process and warns the user about
 * files it cannot debug. Reports go through fireNonDebuggableFileNotification, which adds the file
 * to a synchronized set and restarts a 300 ms alarm. When the alarm fires, it empties the set,
 * drops files the process now treats as debuggable and shows one warning for the rest. The
 * warning's link opens a URL prompt for a single file or the run configuration editor for several.
 * Both mapping dialogs end in addUrlMapping, which replaces any entry for the same local path and
 * passes the list to the process.
 */
package com.intellij.javascript.debugger.impl;

import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.execution.configurations.RunProfile;
import com.intellij.execution.impl.RunDialog;
import com.intellij.execution.impl.RunManagerImpl;
import com.intellij.javascript.debugger.JSDebuggerBundle;
import com.intellij.javascript.debugger.execution.JavaScriptDebugConfiguration;
import com.intellij.javascript.debugger.execution.RemoteDebuggingFileFinder;
import com.intellij.javascript.debugger.execution.RemoteUrlMappingBean;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationGroup;
import com.intellij.notification.NotificationListener;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.fileChooser.FileChooser;
import com.intellij.openapi.fileChooser.FileChooserDescriptor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ProjectRootManager;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.wm.ToolWindowId;
import com.intellij.util.Consumer;
import com.intellij.util.SingleAlarm;
import com.intellij.util.SmartList;
import com.intellij.util.Url;
import com.jetbrains.javascript.debugger.JavaScriptDebugProcess;
import com.jetbrains.javascript.debugger.JsFileUtil;

import gnu.trove.THashSet;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.event.HyperlinkEvent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.debugger.connection.VmConnection;

public class RemoteUrlMappingHelper {
  private static final NotificationGroup GROUP = NotificationGroup.toolWindowGroup("JavaScript debugger", ToolWindowId.DEBUG, false);

  private final JavaScriptDebugProcess<? extends VmConnection> debugProcess;
  /**
   * Files reported since the alarm last ran. Both the reporting method and the alarm callback
   * change it, so every access synchronizes on the set itself.
   */
  private final Set<VirtualFile> undebuggableFiles;
  /**
   * Debounces reports: each report restarts the delay, so a burst of files produces a single
   * notification instead of one per file.
   */
  private final SingleAlarm undebuggableFilesNotificationAlarm;

  public RemoteUrlMappingHelper(@NotNull JavaScriptDebugProcess<? extends VmConnection> process) {
    this.undebuggableFiles = new THashSet<VirtualFile>();
    debugProcess = process;
    // The process, cast to Disposable, is the alarm's parent, so the alarm is disposed together
    // with the debug process.
    undebuggableFilesNotificationAlarm = new SingleAlarm(new Runnable() {
      @Override
      public void run() {
        List<VirtualFile> files;
        // Copying and clearing in one locked step means a file reported while the notification is
        // being built goes into the next batch and is neither lost nor shown twice.
        synchronized (undebuggableFiles) {
          files = new SmartList<VirtualFile>(undebuggableFiles);
          undebuggableFiles.clear();
        }

        // A file may have become debuggable since it was reported, for example after a mapping was
        // added, so it is left out of the warning.
        for (Iterator<VirtualFile> iterator = files.iterator(); iterator.hasNext(); ) {
          VirtualFile file = iterator.next();
          if (debugProcess.isDebuggable(file)) {
            iterator.remove();
          }
        }
        if (files.isEmpty()) {
          return;
        }

        final String message;
        // One remaining file gives a message with its name; three files, say, give the generic
        // message with no names.
        if (files.size() == 1) {
          message = JSDebuggerBundle.message("warning.text.remote.url.isnt.specified", files.get(0).getName());
        }
        else {
          message = JSDebuggerBundle.message("warning.text.remote.several.urls.isnt.specified");
        }

        final Project project = debugProcess.getSession().getProject();
        GROUP.createNotification("", message, NotificationType.WARNING, new NotificationListener.Adapter() {

          @Override
          protected void hyperlinkActivated(@NotNull Notification notification, @NotNull HyperlinkEvent e) {
            // The branch uses the list captured when the alarm ran, not the live set, which has
            // already been cleared.
            if (files.size() == 1) {
              showSetRemoteUrlDialog(files.get(0));
            }
            else {
              RunProfile runProfile = debugProcess.getSession().getRunProfile();
              // Only a RunConfiguration has settings to edit, so for any other run profile the
              // link does nothing.
              if (runProfile instanceof RunConfiguration) {
                RunnerAndConfigurationSettings settings = RunManagerImpl.getInstanceImpl(project).getSettings(
                  (RunConfiguration)runProfile);
                RunDialog.editConfiguration(project, settings,
                                            JSDebuggerBundle.message("dialog.title.edit.configuration.settings"));
              }
            }
          }
        }).notify(project);
      }
    }, 300, (Disposable)process);
  }

  public void showSetRemoteUrlDialog(@NotNull VirtualFile file) {
    // The current location URL, with query parameters trimmed, pre-fills the input; with no
    // current location the field starts empty.
    Url hostUrl = debugProcess.getCurrentLocationUrl();
    String url = Messages.showInputDialog(debugProcess.getSession().getProject(),
                                          JSDebuggerBundle.message("label.text.input.remote.url.for.0", file.getName()),
                                          JSDebuggerBundle.message("dialog.title.remote.url"),
                                          null, hostUrl == null ? null : hostUrl.trimParameters().toDecodedForm(), null);
    // A null result means the user cancelled, and no mapping is stored.
    if (url != null) {
      addUrlMapping(file, url);
    }
  }

  private void addUrlMapping(VirtualFile file, String url) {
    // Mappings are stored only when the process uses a RemoteDebuggingFileFinder; with any other
    // finder the chosen URL is not stored.
    if (debugProcess.getFinder() instanceof RemoteDebuggingFileFinder) {
      // The cast assumes the run profile is a JavaScriptDebugConfiguration whenever the finder is
      // remote.
      JavaScriptDebugConfiguration configuration = (JavaScriptDebugConfiguration)debugProcess.getSession().getRunProfile();
      assert configuration != null;
      List<RemoteUrlMappingBean> mappings = configuration.getMappings();

      String filePath = file.getPath();
      // Removing every entry with the same local path first means the new URL replaces an older
      // mapping for the file instead of sitting next to it.
      for (Iterator<RemoteUrlMappingBean> iterator = mappings.iterator(); iterator.hasNext(); ) {
        RemoteUrlMappingBean mapping = iterator.next();
        if (filePath.equals(mapping.localFilePath)) {
          iterator.remove();
        }
      }

      mappings.add(new RemoteUrlMappingBean(filePath, url));
      // The whole list is handed to the process so the new mapping takes effect in the running
      // session.
      debugProcess.updateRemoteUrlMappings(mappings);
    }
  }

  public void showSetLocalPathDialog(@NotNull final Url url, boolean allowFiles) {
    final Project project = debugProcess.getSession().getProject();

    // Folders can always be chosen, plain files only when allowFiles is true, and only a single
    // item can be selected.
    FileChooserDescriptor descriptor = new FileChooserDescriptor(allowFiles, true, false, false, false, false) {
      @Override
      public boolean isFileVisible(VirtualFile file, boolean showHiddenFiles) {
        if (!super.isFileVisible(file, showHiddenFiles)) {
          return false;
        }
        else if (!file.isDirectory() && !JsFileUtil.isHtmlOrJavaScript(file)) {
          return false;
        }
        else {
          return !ProjectRootManager.getInstance(project).getFileIndex().isExcluded(file);
        }
      }
    };
    descriptor.setTitle("Choose Local Path");
    descriptor.setDescription("Specify local path for '" + url + "'");
    // Browsing is limited to the project's content roots.
    descriptor.setRoots(ProjectRootManager.getInstance(project).getContentRoots());

    // The chooser starts at the file the process already resolves for this URL; the callback runs
    // only once a file is picked.
    FileChooser.chooseFile(descriptor, project, null, debugProcess.findFile(url), new Consumer<VirtualFile>() {
      @Override
      public void consume(VirtualFile file) {
        // The mapping key drops query parameters, so a URL such as app.js?v=2 is stored as app.js.
        addUrlMapping(file, url.trimParameters().toDecodedForm());
      }
    });
  }

  public void fireNonDebuggableFileNotification(VirtualFile file) {
    synchronized (undebuggableFiles) {
      undebuggableFiles.add(file);
    }
    // Each call pushes the alarm back by another 300 ms, so the warning appears only after reports
    // stop for that long.
    undebuggableFilesNotificationAlarm.cancelAndRequest();
  }
}
