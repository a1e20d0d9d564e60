/*
 * Holds the JavaScript debugger's persisted settings and turns them into stepping behaviour and
 * settings pages. The object is its own persisted state: getState returns this, and loadState
 * copies a loaded bean into it and then moves two legacy built-in server fields into
 * BuiltInServerOptions. Stepping filters are kept as raw SteppingFilter entries and compiled on
 * demand into a cached list of FileNameMatcher objects. onSettingsChanged clears that cache and
 * pushes changes to each running JavaScript debug process in open projects.
 */
package com.intellij.javascript.debugger.settings;

import com.google.common.base.Splitter;
import com.intellij.javascript.debugger.JSDebuggerBundle;
import com.intellij.openapi.fileTypes.FileNameMatcher;
import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.options.SimpleConfigurable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.util.Getter;
import com.intellij.util.PlatformUtils;
import com.intellij.util.SmartList;
import com.intellij.util.xmlb.XmlSerializerUtil;
import com.intellij.util.xmlb.annotations.AbstractCollection;
import com.intellij.util.xmlb.annotations.Attribute;
import com.intellij.util.xmlb.annotations.Property;
import com.intellij.util.xmlb.annotations.Tag;
import com.intellij.xdebugger.XDebuggerManager;
import com.intellij.xdebugger.settings.DebuggerSettingsCategory;
import com.intellij.xdebugger.settings.XDebuggerSettings;
import com.jetbrains.javascript.debugger.JavaScriptDebugProcess;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.builtInWebServer.BuiltInServerOptions;
import org.jetbrains.jps.model.fileTypes.FileNameMatcherFactory;

public class JavaScriptDebuggerSettings extends XDebuggerSettings<JavaScriptDebuggerSettings> implements Getter<JavaScriptDebuggerSettings> {
  private static final Splitter STEPPING_FILTER_SPLITTER = Splitter.on(';').omitEmptyStrings();

  /**
   * Read from stored state; loadState moves any non-default value into BuiltInServerOptions and
   * restores these defaults, so after loading they hold 63342 and false.
   */
  @Attribute
  public int builtInServerPort = 63342;
  @Attribute
  public boolean builtInServerAvailableExternally = false;

  private boolean steppingFiltersEnabled = true;
  private List<SteppingFilter> steppingFilters = new SmartList<SteppingFilter>();
  private boolean doNotStepIntoLibraryCode;
  private CustomObjectPresentationState myObjectPresentation = new CustomObjectPresentationState();

  /**
   * Matchers built from steppingFilters; null means not yet built, and onSettingsChanged with
   * steppingFiltersChanged sets it back to null.
   */
  private List<FileNameMatcher> computedSteppingFilters;

  public JavaScriptDebuggerSettings() {
    super("javascript");

    doNotStepIntoLibraryCode = true;
  }

  @Attribute("doNotStepIntoLibraryCode")
  public boolean isDoNotStepIntoLibraryCode() {
    return doNotStepIntoLibraryCode;
  }

  public void setDoNotStepIntoLibraryCode(boolean enabled) {
    doNotStepIntoLibraryCode = enabled;
  }

  @Tag("stepping-filters-enabled")
  public boolean isSteppingFiltersEnabled() {
    return steppingFiltersEnabled;
  }

  public void setSteppingFiltersEnabled(boolean enabled) {
    steppingFiltersEnabled = enabled;
  }

  @NotNull
  @AbstractCollection(surroundWithTag = false)
  @com.intellij.util.xmlb.annotations.Tag("stepping-filters")
  public List<SteppingFilter> getSteppingFilters() {
    return steppingFilters;
  }

  public void setSteppingFilters(@NotNull List<SteppingFilter> filters) {
    this.steppingFilters = filters;
  }

  @Property(surroundWithTag = false)
  public CustomObjectPresentationState getObjectPresentation() {
    return myObjectPresentation;
  }

  public void setObjectPresentation(CustomObjectPresentationState objectPresentation) {
    myObjectPresentation = objectPresentation;
  }

  public static JavaScriptDebuggerSettings getInstance() {
    return getInstance(JavaScriptDebuggerSettings.class);
  }

  @NotNull
  @Override
  public Collection<? extends Configurable> createConfigurables(@NotNull DebuggerSettingsCategory category) {
    switch (category) {
      case DATA_VIEWS:
        return Collections.singletonList(SimpleConfigurable.create("debugger.dataViews.javascript", JSDebuggerBundle.message("javascript.debugger.settings.display.name"), JavaScriptDataViewsConfigurableUi.class, this));
      case STEPPING:
        return Collections.singletonList(SimpleConfigurable.create("debugger.stepping.javascript", JSDebuggerBundle.message("javascript.debugger.settings.display.name"), JavaScriptSteppingConfigurableUi.class, this));
      default:
        return Collections.emptyList();
    }
  }

  @Override
  public boolean isTargetedToProduct(@NotNull Configurable configurable) {
    // True only when running in WebStorm and the configurable's display name equals this
    // debugger's localized settings name.
    return PlatformUtils.isWebStorm() && JSDebuggerBundle.message("javascript.debugger.settings.display.name").equals(configurable.getDisplayName());
  }

  @NotNull
  @Override
  public JavaScriptDebuggerSettings getState() {
    return this;
  }

  @Override
  public void loadState(JavaScriptDebuggerSettings state) {
    // The loaded values must be copied in first so the migration checks below see what was stored.
    XmlSerializerUtil.copyBean(state, this);

    // transfer old values to the built-in server options
    if (builtInServerAvailableExternally) {
      BuiltInServerOptions.getInstance().builtInServerAvailableExternally = true;
      builtInServerAvailableExternally = false;
    }
    // Example: a stored port of 8080 becomes the BuiltInServerOptions port and this field returns
    // to 63342; a stored 63342 changes nothing.
    if (builtInServerPort != 63342) {
      BuiltInServerOptions.getInstance().builtInServerPort = builtInServerPort;
      builtInServerPort = 63342;
    }
  }

  /**
   * Returns each enabled filter's pattern string as stored, without splitting on ';'; empty when
   * filtering is switched off.
   */
  public Collection<String> getEnabledSteppingFilters() {
    if (!isSteppingFiltersEnabled()) {
      return Collections.emptyList();
    }
    List<String> filters = new SmartList<String>();
    for (SteppingFilter filter : getSteppingFilters()) {
      if (filter.isEnabled()) {
        String pattern = filter.getUrlPattern();
        filters.add(pattern);
      }
    }
    return filters;
  }

  @NotNull
  public List<FileNameMatcher> getComputedSteppingFilters() {
    // When filtering is off, the empty result is returned without being cached, so turning it on
    // later builds matchers on the next call.
    if (computedSteppingFilters == null) {
      if (!isSteppingFiltersEnabled()) {
        return Collections.emptyList();
      }
      List<FileNameMatcher> filters = new SmartList<FileNameMatcher>();
      FileNameMatcherFactory factory = FileNameMatcherFactory.getInstance();
      for (SteppingFilter filter : getSteppingFilters()) {
        if (filter.isEnabled()) {
          String urlPattern = filter.getUrlPattern();
          if (urlPattern != null) {
            // One pattern may hold several ';'-separated globs, each becoming its own matcher;
            // disabled entries and null patterns add nothing.
            for (String pattern : STEPPING_FILTER_SPLITTER.split(urlPattern)) {
              filters.add(factory.createMatcher(pattern));
            }
          }
        }
      }
      computedSteppingFilters = Collections.unmodifiableList(filters);
    }
    return computedSteppingFilters;
  }

  @Override
  public JavaScriptDebuggerSettings get() {
    return this;
  }

  /**
   * The first flag refreshes data views; the second clears the matcher cache and tells processes
   * to re-apply filters.
   */
  public static void onSettingsChanged(boolean viewSettingChanged, boolean steppingFiltersChanged) {
    if (steppingFiltersChanged) {
      getInstance().computedSteppingFilters = null;
    }
    for (Project project : ProjectManager.getInstance().getOpenProjects()) {
      for (JavaScriptDebugProcess process : XDebuggerManager.getInstance(project).getDebugProcesses(JavaScriptDebugProcess.class)) {
        // Stopped sessions are skipped; only live processes are notified.
        if (process.getSession().isStopped()) {
          continue;
        }

        if (viewSettingChanged) {
          // The process learns of the new view settings before its session's views are rebuilt.
          process.onViewSettingsChanged();
          process.getSession().rebuildViews();
        }
        if (steppingFiltersChanged) {
          process.onSteppingFiltersChanged();
        }
      }
    }
  }
}
