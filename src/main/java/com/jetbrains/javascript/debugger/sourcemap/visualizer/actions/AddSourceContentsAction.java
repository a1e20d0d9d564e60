/*
 * Writes a copy of a source map with the text of every source embedded under sourcesContent, run
 * as a cancellable background task. Gson parses the map file into a plain Map. If the key is
 * already present, a balloon says so and nothing is written. Otherwise each source is loaded
 * through SourceMapInspector, the list is added, and the result is pretty-printed to a sibling
 * file that is then refreshed into the virtual file system.
 */
package com.jetbrains.javascript.debugger.sourcemap.visualizer.actions;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.intellij.notification.NotificationDisplayType;
import com.intellij.notification.NotificationGroup;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.progress.Task;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.MessageType;
import com.intellij.openapi.util.NotNullLazyValue;
import com.intellij.openapi.vfs.CharsetToolkit;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.jetbrains.javascript.debugger.sourcemap.visualizer.SourceMapInspector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.debugger.sourcemap.SourceMap;

public final class AddSourceContentsAction extends BaseSourceMapAction {
  /**
   * The notification group is built on first use and then shared by both notifications.
   */
  private static final NotNullLazyValue<NotificationGroup> NOTIFICATION_GROUP = new NotNullLazyValue<NotificationGroup>() {
    @NotNull
    @Override
    protected NotificationGroup compute() {
      return new NotificationGroup("Source Map", NotificationDisplayType.BALLOON, true);
    }
  };

  private static final String SOURCES_CONTENT = "sourcesContent";

  @Override
  protected void perform(final SourceMap sourceMap, final VirtualFile file, final Project project) {
    ProgressManager.getInstance().run(new Task.Backgroundable(project, "Add sources content to " + SourceMapInspector.getFileTitle(file), true) {
      @Override
      public void run(@NotNull ProgressIndicator indicator) {
        try {
          Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
          InputStreamReader input = new InputStreamReader(file.getInputStream(), CharsetToolkit.UTF8_CHARSET);
          // Parsing into a raw Map carries the other top-level keys of the map through to the
          // output.
          Map map = gson.fromJson(input, Map.class);
          input.close();

          if (map.containsKey(SOURCES_CONTENT)) {
            NOTIFICATION_GROUP.getValue().createNotification("Source Map has already sources content", MessageType.INFO).notify(project);
            return;
          }

          //noinspection unchecked
          List<String> sources = (List<String>) map.get("sources");
          // Entries are matched by index between the JSON sources list and sourceMap.getSources();
          // a source whose file cannot be found trips the assertion and is stored as null.
          String[] sourceContents = new String[sources.size()];
          for (int i = 0; i < sources.size(); i++) {
            VirtualFile sourceFile = SourceMapInspector.getSourceFile(sourceMap.getSources()[i]);
            LOG.assertTrue(sourceFile != null);
            //noinspection ConstantConditions
            sourceContents[i] = sourceFile == null ? null : VfsUtilCore.loadText(sourceFile);
          }

          map.put(SOURCES_CONTENT, Arrays.asList(sourceContents));

          String path = file.getPath();
          // The last ".map" and everything after it are replaced, so app.js.map becomes
          // app.js.source.map, while a path without ".map" just gets the suffix appended.
          int dotMapIndex = path.lastIndexOf(".map");
          String ext = ".source.map";
          File out = new File((dotMapIndex > -1 ? path.substring(0, dotMapIndex) : path) + ext);
          // The finally block closes the writer even if serialization fails.
          OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(out), CharsetToolkit.UTF8_CHARSET);
          try {
            gson.toJson(map, writer);
          } finally {
            writer.close();
          }

          // Refreshing makes the new file visible to the IDE before its name is announced.
          LocalFileSystem.getInstance().refreshAndFindFileByIoFile(out);
          NOTIFICATION_GROUP.getValue().createNotification("Source Map with sources content created: " + out.getName(), MessageType.INFO).notify(project);
        }
        catch (IOException e) {
          LOG.error(e);
        }
      }
    });
  }
}
