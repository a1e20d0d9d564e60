// Stand-in for the IDE host platform's XDebuggerSettingsManager.
package com.intellij.xdebugger.settings;

public class XDebuggerSettingsManager {
  private static final XDebuggerSettingsManager instance = new XDebuggerSettingsManager();
  private final DataViewSettings dataViewSettings = new DataViewSettings();
  public static XDebuggerSettingsManager getInstance() { return instance; }
  public DataViewSettings getDataViewSettings() { return dataViewSettings; }

  public static class DataViewSettings {
    private boolean autoExpressions = true, valueTooltipAutoShow = true, showLibraryStackFrames = true;
    public boolean isAutoExpressions() { return autoExpressions; }
    public void setAutoExpressions(boolean value) { autoExpressions = value; }
    public boolean isValueTooltipAutoShow() { return valueTooltipAutoShow; }
    public boolean isShowLibraryStackFrames() { return showLibraryStackFrames; }
  }
}
