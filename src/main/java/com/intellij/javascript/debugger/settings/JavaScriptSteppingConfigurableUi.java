/*
 * Builds the stepping settings page for the JavaScript debugger: two checkboxes and an editable
 * table of URL-pattern filters, laid out in a three-row grid. The constructor builds the
 * components, then links the filters checkbox to the table so the table is enabled only while
 * filtering is on. reset copies values from a JavaScriptDebuggerSettings into the widgets,
 * isModified compares them, and apply writes them back and calls onSettingsChanged so cached
 * matchers are dropped and running debug processes re-read their filters.
 */
package com.intellij.javascript.debugger.settings;

import com.intellij.javascript.debugger.JSDebuggerBundle;
import com.intellij.openapi.options.ConfigurableUi;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.ui.NonEmptyInputValidator;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.util.Function;
import com.intellij.util.ui.ColumnInfo;
import com.intellij.util.ui.table.TableModelEditor;
import com.intellij.util.ui.table.TableModelEditor.DialogItemEditor;
import com.intellij.util.ui.table.TableModelEditor.EditableColumnInfo;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class JavaScriptSteppingConfigurableUi implements ConfigurableUi<JavaScriptDebuggerSettings> {
  /**
   * Columns shared by every instance: the first shows and edits each filter's enabled flag as a
   * checkbox, the second its URL pattern text.
   */
  private static final ColumnInfo[] COLUMNS = {
    new EditableColumnInfo<SteppingFilter, Boolean>() {
      @Override
      public Class getColumnClass() {
        return Boolean.class;
      }

      @Override
      public Boolean valueOf(SteppingFilter object) {
        return object.isEnabled();
      }

      @Override
      public void setValue(SteppingFilter object, Boolean value) {
        object.setEnabled(value);
      }
    },

    new EditableColumnInfo<SteppingFilter, String>() {
      @Override
      public String valueOf(SteppingFilter object) {
        return object.getUrlPattern();
      }

      @Override
      public void setValue(SteppingFilter object, String value) {
        object.setUrlPattern(value);
      }
    }
  };

  private JCheckBox doNotStepIntoLibraryCodeCheckbox;
  private JCheckBox steppingFiltersEnabledCheckbox;
  private JComponent steppingFiltersPanel;
  private JPanel panel;
  private TableModelEditor<SteppingFilter> steppingFiltersEditor;

  public JavaScriptSteppingConfigurableUi() {
    // Widgets must exist before the listener below is attached, or the checkbox field would still
    // be null.
    $$$setupUI$$$();

    steppingFiltersEnabledCheckbox.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(@Nullable ActionEvent event) {
        updateFiltersTable();
      }
    });
  }

  private void updateFiltersTable() {
    steppingFiltersEditor.enabled(steppingFiltersEnabledCheckbox.isSelected());
  }

  @Override
  public void reset(@NotNull JavaScriptDebuggerSettings settings) {
    doNotStepIntoLibraryCodeCheckbox.setSelected(settings.isDoNotStepIntoLibraryCode());
    steppingFiltersEnabledCheckbox.setSelected(settings.isSteppingFiltersEnabled());
    steppingFiltersEditor.reset(settings.getSteppingFilters());

    // setSelected fires no action event, so the table's enabled state is synced here by hand after
    // loading.
    updateFiltersTable();
  }

  @Override
  public boolean isModified(@NotNull JavaScriptDebuggerSettings settings) {
    return doNotStepIntoLibraryCodeCheckbox.isSelected() != settings.isDoNotStepIntoLibraryCode()
           || steppingFiltersEnabledCheckbox.isSelected() != settings.isSteppingFiltersEnabled()
           || steppingFiltersEditor.isModified();
  }

  @Override
  public void apply(@NotNull JavaScriptDebuggerSettings settings) {
    settings.setDoNotStepIntoLibraryCode(doNotStepIntoLibraryCodeCheckbox.isSelected());
    settings.setSteppingFiltersEnabled(steppingFiltersEnabledCheckbox.isSelected());

    // The filter list is replaced only when the table editor reports edits; otherwise the settings
    // keep their existing list.
    if (steppingFiltersEditor.isModified()) {
      settings.setSteppingFilters(steppingFiltersEditor.apply());
    }

    // Runs on every apply, even when only the library-code checkbox changed, so the matcher cache
    // is cleared and live processes are told of stepping changes.
    JavaScriptDebuggerSettings.onSettingsChanged(false, true);
  }

  @NotNull
  @Override
  public JComponent getComponent() {
    return panel;
  }

  /**
   * Must run before the layout code adds steppingFiltersPanel, which is why the setup method calls
   * it first.
   */
  private void createUIComponents() {
    DialogItemEditor<SteppingFilter> editor = new DialogItemEditor<SteppingFilter>() {
      @NotNull
      @Override
      public Class<SteppingFilter> getItemClass() {
        return SteppingFilter.class;
      }

      @Override
      public void edit(@NotNull SteppingFilter item, @NotNull Function<SteppingFilter, SteppingFilter> mutator, boolean isAdd) {
        // The dialog starts with the item's current pattern; the validator blocks empty input, and
        // a null result means cancel, leaving the item untouched.
        String newPattern = Messages.showInputDialog(panel,
                                                     JSDebuggerBundle.message("label.text.specify.url.pattern"),
                                                     JSDebuggerBundle.message("dialog.title.stepping.filter"), null, item.getUrlPattern(),
                                                     new NonEmptyInputValidator());
        if (newPattern != null) {
          // The change goes to the object the mutator returns, not to item itself.
          mutator.fun(item).setUrlPattern(newPattern);
        }
      }

      @Override
      public void applyEdited(@NotNull SteppingFilter oldItem, @NotNull SteppingFilter newItem) {
        // Only the pattern is copied back; the enabled flag of oldItem stays as it is.
        oldItem.setUrlPattern(newItem.getUrlPattern());
      }

      @Override
      public boolean isUseDialogToAdd() {
        return true;
      }

      @Override
      public SteppingFilter clone(@NotNull SteppingFilter item, boolean forInPlaceEditing) {
        // A new object with the same flag and pattern, so edits to the copy leave the original
        // untouched.
        return new SteppingFilter(item.isEnabled(), item.getUrlPattern());
      }
    };

    steppingFiltersEditor = new TableModelEditor<SteppingFilter>(COLUMNS, editor, JSDebuggerBundle.message("text.no.filters"));
    steppingFiltersPanel = steppingFiltersEditor.createComponent();
  }

  private void $$$setupUI$$$() {
    createUIComponents();
    JPanel panel = new JPanel();
    this.panel = panel;
    panel.setLayout(new GridLayoutManager(3, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
    JCheckBox libraryCodeBox = new JCheckBox();
    doNotStepIntoLibraryCodeCheckbox = libraryCodeBox;
    // Label text comes from the messages/JSDebuggerBundle resource bundle and may carry '&'
    // mnemonic marks.
    $$$loadButtonText$$$(libraryCodeBox,
                         ResourceBundle.getBundle("messages/JSDebuggerBundle")
                           .getString("checkbox.text.do.not.step.into.library.scripts"));
    panel.add(libraryCodeBox, new GridConstraints(0, 0, 1, 1, 8, 0, 3, 0, null, null, null));
    JCheckBox filtersEnabledBox = new JCheckBox();
    steppingFiltersEnabledCheckbox = filtersEnabledBox;
    $$$loadButtonText$$$(filtersEnabledBox,
                         ResourceBundle.getBundle("messages/JSDebuggerBundle")
                           .getString("checkbox.text.do.not.step.into.scripts"));
    panel.add(filtersEnabledBox, new GridConstraints(1, 0, 1, 1, 8, 0, 3, 0, null, null, null));
    panel.add(steppingFiltersPanel, new GridConstraints(2, 0, 1, 1, 0, 3, 3, 3, null, null, null));
  }

  /**
   * Returns the same root panel as getComponent.
   */
  public JComponent $$$getRootComponent$$$() {
    return panel;
  }

  // '&' marks the mnemonic character, "&&" stands for a literal ampersand
  private void $$$loadButtonText$$$(AbstractButton button, String text) {
    StringBuffer buffer = new StringBuffer();
    boolean haveMnemonic = false;
    char mnemonic = '\0';
    int mnemonicIndex = -1;
    // Example: "Do &not step" yields "Do not step" with mnemonic 'n' at index 3; "A&&B" yields
    // "A&B" with no mnemonic; a trailing '&' is dropped. Only the first single '&' sets the
    // mnemonic, later ones are just removed.
    for (int index = 0; index < text.length(); index++) {
      if (text.charAt(index) == '&') {
        index++;
        if (index == text.length()) {
          break;
        }
        if (!haveMnemonic && text.charAt(index) != '&') {
          haveMnemonic = true;
          mnemonic = text.charAt(index);
          mnemonicIndex = buffer.length();
        }
      }
      buffer.append(text.charAt(index));
    }
    button.setText(buffer.toString());
    if (haveMnemonic) {
      button.setMnemonic(mnemonic);
      button.setDisplayedMnemonicIndex(mnemonicIndex);
    }
  }
}
