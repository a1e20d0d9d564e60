package com.intellij.javascript.debugger.execution;

import com.intellij.ide.browsers.BrowserSelector;
import com.intellij.ide.browsers.StartBrowserPanel;
import com.intellij.ide.browsers.WebBrowser;
import com.intellij.ide.browsers.WebBrowserManager;
import com.intellij.javascript.debugger.JSDebuggerBundle;
import com.intellij.openapi.options.ConfigurationException;
import com.intellij.openapi.options.SettingsEditor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.impl.DirectoryIndex;
import com.intellij.openapi.roots.impl.DirectoryInfo;
import com.intellij.openapi.ui.TextFieldWithBrowseButton;
import com.intellij.openapi.util.Condition;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.io.FileUtilRt;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileFilter;
import com.intellij.openapi.vfs.VirtualFileManager;
import com.intellij.ui.DocumentAdapter;
import com.intellij.ui.ScrollPaneFactory;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.util.io.URLUtil;
import com.intellij.util.ui.tree.AbstractFileTreeTable;
import com.intellij.xdebugger.XDebuggerManager;
import com.jetbrains.javascript.debugger.JavaScriptDebugEngine;
import com.jetbrains.javascript.debugger.JavaScriptDebugProcess;
import com.jetbrains.javascript.debugger.JsFileUtil;

import gnu.trove.THashMap;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.debugger.connection.VmConnection;
import org.jetbrains.debugger.sourcemap.SourceResolver;
import org.jetbrains.io.LocalFileFinder;

public class JavaScriptDebugSettingsEditor extends SettingsEditor<JavaScriptDebugConfiguration> {
  /**
   * Accepts null and any browser that at least one engine from JavaScriptDebugEngine.getEngines()
   * supports; a browser is rejected when no engine supports it, including when there are no
   * engines at all.
   */
  public static final Condition<WebBrowser> BROWSER_CONDITION = new Condition<WebBrowser>() {
    @Override
    public boolean value(WebBrowser browser) {
      if (browser == null) {
        return true;
      }

      for (JavaScriptDebugEngine engine : JavaScriptDebugEngine.getEngines()) {
        if (engine.isBrowserSupported(browser)) {
          return true;
        }
      }
      return false;
    }
  };

  /**
   * Decides which nodes the mapping tree shows: a directory is kept when the directory index marks
   * it as in the project or excluded, and a file is kept only if JsFileUtil treats it as HTML or
   * JavaScript.
   */
  private static class VisibleNodeFileFilter implements VirtualFileFilter {
    private final DirectoryIndex directoryIndex;

    public VisibleNodeFileFilter(@NotNull DirectoryIndex directoryIndex) {
      this.directoryIndex = directoryIndex;
    }

    @Override
    public boolean accept(VirtualFile file) {
      if (file.isDirectory()) {
        DirectoryInfo info = directoryIndex.getInfoForFile(file);
        return info.isInProject() || info.isExcluded();
      }
      else {
        return file.isDirectory() || JsFileUtil.isHtmlOrJavaScript(file);
      }
    }
  }

  protected final Project project;
  private JPanel mainPanel;
  private TextFieldWithBrowseButton uriField;
  private JComponent browserCombobox;
  private JLabel browserLabel;
  @Nullable
  private final AbstractFileTreeTable<String> mappingTree;
  private JPanel localFilesMappingPanel;
  private JPanel mappingTreePanel;

  private BrowserSelector browserSelector;

  public JavaScriptDebugSettingsEditor(@NotNull Project project) {
    this.project = project;
    // Must run before anything else, since it creates browserSelector and every panel and field
    // the other methods use.
    setupUi();

    mappingTree = project.isDefault() ? null : new AbstractFileTreeTable<String>(project, String.class, JSDebuggerBundle.message("column.title.remote.url"), new VisibleNodeFileFilter(DirectoryIndex.getInstance(project)), true, false);
  }

  /**
   * Used when the stored engine id matches no known browser id: the id is tried as a browser id,
   * name or engine id, and that engine's browser is added and selected. Nothing changes if no
   * engine or no browser is found.
   */
  private void addAndSelectBrowserByInvalidEngine(@NotNull String invalidEngineId) {
    JavaScriptDebugEngine engine = JavaScriptDebugEngine.findByBrowserIdOrNameOrEngineId(invalidEngineId);
    WebBrowser browser = engine == null ? null : engine.getBrowser();
    if (browser == null) {
      return;
    }

    browserSelector.addAndSelect(browser);
  }

  @Override
  protected void resetEditorFrom(JavaScriptDebugConfiguration configuration) {
    String engineId = configuration.getEngineId();
    WebBrowser browser = WebBrowserManager.getInstance().findBrowserById(engineId);
    if (browser == null) {
      if (engineId != null) {
        addAndSelectBrowserByInvalidEngine(engineId);
      }
    }
    else {
      browserSelector.setSelected(browser);
    }

    // With fewer than two entries in the selector there is nothing to choose, so the combo box and
    // its label are hidden.
    if (browserSelector.getSize() < 2) {
      browserCombobox.setVisible(false);
      browserLabel.setVisible(false);
    }

    String url = configuration.getUri();
    boolean configureMappingsAllowed = false;
    String uriFieldText;

    if (url == null) {
      uriFieldText = "";
    }
    else {
      int schemeEnd = url.indexOf("://");
      if (schemeEnd >= 0 && url.startsWith("file://")) {
        int pathStart = schemeEnd + "://".length();
        // on Windows the path after the scheme starts with an extra slash before the drive letter
        if (SystemInfo.isWindows) {
          if (url.charAt(pathStart) == '/') {
            pathStart++;
          }
        }

        uriFieldText = FileUtilRt.toSystemDependentName(url.substring(pathStart));
      }
      else {
        uriFieldText = url;
        configureMappingsAllowed = schemeEnd <= 0 || isConfigureMappingsAllowed(url);
      }
    }

    uriField.setText(uriFieldText);

    if (!configureMappingsAllowed) {
      localFilesMappingPanel.setVisible(false);
    }
    else if (mappingTree != null) {
      // Rebuilds the tree values from the stored mappings. root starts as the first resolvable
      // file and is replaced by any later mapped file that is its ancestor or the same file:
      // "/p/web/a.js" and then "/p/web" select "/p/web".
      Map<VirtualFile, String> values = new THashMap<VirtualFile, String>();
      VirtualFile root = null;
      for (RemoteUrlMappingBean mapping : configuration.getMappings()) {
        VirtualFile file = LocalFileFinder.findFile(mapping.localFilePath);
        // Mappings whose local path no longer resolves to a file are left out of the tree.
        if (file == null) {
          continue;
        }

        values.put(file, mapping.getRemoteUrl());
        if (root == null || VfsUtilCore.isAncestor(file, root, false)) {
          root = file;
        }
      }
      mappingTree.reset(values);
      mappingTree.select(root);
    }

    // Recomputes the mapping panel's visibility on every edit of the URL text, using the same rule
    // as the reset above.
    uriField.getTextField().getDocument().addDocumentListener(new DocumentAdapter() {
      @Override
      protected void textChanged(DocumentEvent e) {
        boolean visible = isConfigureMappingsAllowed(uriField.getText());
        localFilesMappingPanel.setVisible(visible);
      }
    });
  }

  private static boolean isConfigureMappingsAllowed(@NotNull String url) {
    int schemeEnd = url.indexOf("://");
    if (schemeEnd > 0) {
      return !url.startsWith("file://");
    }
    else if (!url.isEmpty() && url.charAt(0) == '/') {
      return false;
    }
    return true;
  }

  @Override
  protected void applyEditorTo(JavaScriptDebugConfiguration configuration) throws ConfigurationException {
    WebBrowser browser = browserSelector.getSelected();
    // An empty selection stores a null engine id.
    configuration.setEngineId(browser == null ? null : browser.getId().toString());

    String uri = uriField.getText();
    // An empty URL clears the URI and returns before the mapping step, so the stored mappings stay
    // as they were.
    if (StringUtil.isEmpty(uri)) {
      configuration.setUri(null);
      return;
    }

    if (URLUtil.containsScheme(uri)) {
      configuration.setUri(uri);
    }
    else if (!SourceResolver.Companion.isAbsolute(uri)) {
      configuration.setUri(VirtualFileManager.constructUrl("http", uri));
    }
    else {
      configuration.setUri(VirtualFileManager.constructUrl("file", FileUtilRt.toSystemIndependentName(FileUtil.expandUserHome(uri))));
    }

    if (mappingTree != null) {
      List<RemoteUrlMappingBean> mappings = configuration.getMappings();
      mappings.clear();
      for (Map.Entry<VirtualFile, String> entry : mappingTree.getValues().entrySet()) {
        String remoteUrl = entry.getValue();
        if (!remoteUrl.isEmpty()) {
          if (!URLUtil.containsScheme(remoteUrl)) {
            remoteUrl = "http://" + remoteUrl;
          }
          mappings.add(new RemoteUrlMappingBean(entry.getKey().getPath(), remoteUrl));
        }
      }

      // Sends the new mappings to every running JavaScript debug process whose session was started
      // from this very configuration object (compared by identity), so a live session uses them
      // without a restart.
      for (JavaScriptDebugProcess<? extends VmConnection> debugProcess : XDebuggerManager.getInstance(mappingTree.getProject()).getDebugProcesses(JavaScriptDebugProcess.class)) {
        if (debugProcess.getSession().getRunProfile() == configuration) {
          debugProcess.updateRemoteUrlMappings(mappings);
        }
      }
    }
  }

  @NotNull
  @Override
  protected JComponent createEditor() {
    // Runs after the constructor, so the tree already exists here; it is wrapped in a scroll pane
    // inside the BorderLayout holder.
    StartBrowserPanel.setupUrlField(uriField, project);
    if (mappingTree == null) {
      localFilesMappingPanel.setVisible(false);
    }
    else {
      mappingTreePanel.add(ScrollPaneFactory.createScrollPane(mappingTree));
    }
    return mainPanel;
  }

  /**
   * Must run before the layout code adds browserCombobox to the grid, since that field is only set
   * here.
   */
  private void createUIComponents() {
    browserSelector = new BrowserSelector(BROWSER_CONDITION);
    this.browserCombobox = browserSelector.getMainComponent();
  }

  /**
   * Builds a three-row, two-column grid: row 0 holds the URL label and field, row 1 the browser
   * label and selector, and row 2 the mapping panel across both columns, with a label above an
   * empty holder for the tree.
   */
  private void setupUi() {
    createUIComponents();
    mainPanel = new JPanel();
    mainPanel.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
    final JPanel panel1 = new JPanel();
    panel1.setLayout(new GridLayoutManager(3, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
    mainPanel.add(panel1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
    uriField = new TextFieldWithBrowseButton();
    panel1.add(uriField, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    final JLabel label1 = new JLabel();
    this.$$$loadLabelText$$$(label1, ResourceBundle.getBundle("messages/JSDebuggerBundle").getString("javascript.debugger.settings.url"));
    panel1.add(label1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    browserLabel = new JLabel();
    this.$$$loadLabelText$$$(browserLabel, ResourceBundle.getBundle("messages/JSDebuggerBundle").getString("label.text.browser"));
    panel1.add(browserLabel, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    panel1.add(browserCombobox, new GridConstraints(1, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    localFilesMappingPanel = new JPanel();
    localFilesMappingPanel.setLayout(new GridLayoutManager(2, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
    panel1.add(localFilesMappingPanel, new GridConstraints(2, 0, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
    final JLabel label2 = new JLabel();
    this.$$$loadLabelText$$$(label2, ResourceBundle.getBundle("messages/JSDebuggerBundle").getString("label.text.remote.urls.of.local.files"));
    localFilesMappingPanel.add(label2, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    mappingTreePanel = new JPanel();
    mappingTreePanel.setLayout(new BorderLayout(0, 0));
    localFilesMappingPanel.add(mappingTreePanel, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
    browserLabel.setLabelFor(browserCombobox);
    new ButtonGroup();
  }

  /**
   * Returns the same root panel that createEditor hands out.
   */
  public JComponent $$$getRootComponent$$$() {
    return mainPanel;
  }

  /**
   * Turns '&' markers into a label mnemonic: the first '&' followed by another character marks
   * that character, "&&" gives a literal '&', and a trailing '&' is dropped. Example: "&URL:"
   * shows "URL:" with mnemonic 'U' at index 0, and "A&&B" shows "A&B" with no mnemonic.
   */
  private void $$$loadLabelText$$$(JLabel component, String text) {
    StringBuffer result = new StringBuffer();
    boolean haveMnemonic = false;
    char mnemonic = '\0';
    int mnemonicIndex = -1;
    for (int i = 0; i < text.length(); i++) {
      if (text.charAt(i) == '&') {
        i++;
        if (i == text.length()) break;
        if (!haveMnemonic && text.charAt(i) != '&') {
          haveMnemonic = true;
          mnemonic = text.charAt(i);
          mnemonicIndex = result.length();
        }
      }
      result.append(text.charAt(i));
    }
    component.setText(result.toString());
    if (haveMnemonic) {
      component.setDisplayedMnemonic(mnemonic);
      component.setDisplayedMnemonicIndex(mnemonicIndex);
    }
  }
}
