/*
 * Finds the open project a browser page URL most likely belongs to and brings its window to the
 * front. findProject tries these in order: a sole open project, the last focused project, any
 * other project whose FileUrlMapper extensions resolve the URL to a file, and finally the last
 * open project. Throughout, a project that is null, not initialized or default counts as absent.
 * focusProjectWindow parses the already encoded URL and queues the focus change.
 */
package com.jetbrains.browserConnection;

import com.intellij.ide.impl.ProjectUtil;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.util.Condition;
import com.intellij.openapi.wm.IdeFocusManager;
import com.intellij.openapi.wm.IdeFrame;
import com.intellij.util.ObjectUtils;
import com.intellij.util.Url;
import com.intellij.util.Urls;
import com.jetbrains.javascript.debugger.FileUrlMapper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class IdeService {
  private IdeService() {
  }

  /**
   * A project is treated as absent when it is null, not yet initialized, or the default project.
   */
  private static final Condition<Project> NULLIZE_PROJECT_CONDITION = new Condition<Project>() {
    @Override
    public boolean value(@Nullable Project project) {
      return project == null || !project.isInitialized() || project.isDefault();
    }
  };

  public static void focusProjectWindow(@NotNull String pageUrl) {
    doFocus(findProject(Urls.newFromEncoded(pageUrl)));
  }

  @Nullable
  public static Project findProject(@NotNull Url url) {
    Project[] projects = ProjectManager.getInstance().getOpenProjects();
    // With exactly one open project no file lookup is done, so it is returned even if the URL maps
    // to no file in it.
    if (projects.length == 1) {
      return ObjectUtils.nullizeByCondition(projects[0], NULLIZE_PROJECT_CONDITION);
    }
    else if (projects.length == 0) {
      return null;
    }

    IdeFrame lastFocusedFrame = IdeFocusManager.getGlobalInstance().getLastFocusedFrame();
    Project lastProject = lastFocusedFrame == null ? null
                                                   : ObjectUtils.nullizeByCondition(lastFocusedFrame.getProject(), NULLIZE_PROJECT_CONDITION);
    // The last focused project is checked first, so when several projects resolve the URL the one
    // the user was last in wins.
    if (lastProject != null && findFile(url, lastProject) != null) {
      return lastProject;
    }

    for (Project project : projects) {
      // lastProject is skipped here because it was already checked above.
      if (!NULLIZE_PROJECT_CONDITION.value(project) && project != lastProject && findFile(url, project) != null) {
        return project;
      }
    }

    // fall back to the last open project, unless it is default or not initialized
    return ObjectUtils.nullizeByCondition(projects[projects.length - 1], NULLIZE_PROJECT_CONDITION);
  }

  /**
   * Used only as a found/not-found test: it returns the project itself as soon as any
   * FileUrlMapper maps the URL to a file there, else null.
   */
  @Nullable
  private static Project findFile(@NotNull Url url, @NotNull Project project) {
    for (FileUrlMapper mapper : FileUrlMapper.EP_NAME.getExtensions()) {
      if (mapper.getFile(url, project, null) != null) {
        return project;
      }
    }
    return null;
  }

  private static void doFocus(@Nullable final Project project) {
    if (project == null) {
      return;
    }

    // Focusing is deferred to the UI thread, and project.getDisposed() serves as the expiry
    // condition, so the request is dropped if the project is disposed first.
    ApplicationManager.getApplication().invokeLater(new Runnable() {
      @Override
      public void run() {
        ProjectUtil.focusProjectWindow(project, true);
      }
    }, project.getDisposed());
  }
}
