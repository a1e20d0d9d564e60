/*
 * Settings form for the alternative object view: a check box above a sorted, editable list of
 * property names. reset copies the stored object presentation into the widgets, isModified
 * compares the widgets with it, and apply writes them back and calls onSettingsChanged. The list
 * panel is enabled only while the check box is selected, and this is refreshed both when the box
 * is toggled and after reset.
 */
package com.intellij.javascript.debugger.settings;

import com.intellij.javascript.debugger.JSDebuggerBundle;
import com.intellij.openapi.options.ConfigurableUi;
import com.intellij.openapi.ui.Messages;
import com.intellij.ui.AnActionButton;
import com.intellij.ui.AnActionButtonRunnable;
import com.intellij.ui.GuiUtils;
import com.intellij.ui.SortedListModel;
import com.intellij.ui.ToolbarDecorator;
import com.intellij.ui.components.JBList;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

class JavaScriptDataViewsConfigurableUi implements ConfigurableUi<JavaScriptDebuggerSettings> {
  private JCheckBox myEnableAlternativeObjectView;
  private JPanel propertiesPanel;
  private JPanel panel;
  private SortedListModel<String> propertiesListModel;

  public JavaScriptDataViewsConfigurableUi() {
    // setupUi creates the check box, so it has to run before the listener is attached.
    setupUi();
    myEnableAlternativeObjectView.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        updatePropertiesListPanel();
      }
    });
  }

  @NotNull
  @Override
  public JComponent getComponent() {
    //noinspection ConstantConditions
    return panel;
  }

  @Override
  public boolean isModified(@NotNull JavaScriptDebuggerSettings settings) {
    return myEnableAlternativeObjectView.isSelected() != settings.getObjectPresentation().isEnabled() ||
           !propertiesListModel.getItems().equals(settings.getObjectPresentation().getPropertiesToShow());
  }

  @Override
  public void apply(@NotNull JavaScriptDebuggerSettings settings) {
    CustomObjectPresentationState objectPresentation = settings.getObjectPresentation();
    objectPresentation.setEnabled(myEnableAlternativeObjectView.isSelected());
    objectPresentation.setPropertiesToShow(propertiesListModel.getItems());

    JavaScriptDebuggerSettings.onSettingsChanged(true, false);
  }

  @Override
  public void reset(@NotNull JavaScriptDebuggerSettings settings) {
    CustomObjectPresentationState objectPresentation = settings.getObjectPresentation();
    myEnableAlternativeObjectView.setSelected(objectPresentation.isEnabled());
    propertiesListModel.setAll(objectPresentation.getPropertiesToShow());
    // A programmatic setSelected fires no ActionEvent, so the listener does not run here and the
    // panel state is refreshed explicitly.
    updatePropertiesListPanel();
  }

  private void updatePropertiesListPanel() {
    // Enables or disables every child of the list panel, including its toolbar buttons, to match
    // the check box.
    GuiUtils.enableChildren(myEnableAlternativeObjectView.isSelected(), propertiesPanel);
  }

  // the check box above the list of property names
  private void setupUi() {
    // createUIComponents has to run first because it builds propertiesPanel, which is added to the
    // centre just below.
    createUIComponents();
    myEnableAlternativeObjectView = new JCheckBox(JSDebuggerBundle.message("checkbox.text.enable.alternative.view.for.objects"));
    panel = new JPanel(new BorderLayout(0, 4));
    panel.add(myEnableAlternativeObjectView, BorderLayout.NORTH);
    panel.add(propertiesPanel, BorderLayout.CENTER);
  }

  private void createUIComponents() {
    JBList list = new JBList();
    // Names stay sorted without regard to case; adding "b" then "A" shows A above b.
    propertiesListModel = new SortedListModel<String>(String.CASE_INSENSITIVE_ORDER);
    list.setModel(propertiesListModel);

    propertiesPanel = ToolbarDecorator
      .createDecorator(list)
      .setAddAction(new AnActionButtonRunnable() {
        @Override
        public void run(AnActionButton button) {
          // A null result means the dialog was cancelled; otherwise the name is added as typed and
          // sorted into place.
          String name = Messages.showInputDialog(panel, JSDebuggerBundle.message("label.text.specify.property.name"),
                                                 JSDebuggerBundle.message("dialog.title.add.property"), null);
          if (name != null) {
            propertiesListModel.add(name);
          }
        }
      })
      .disableUpAction()
      .disableDownAction()
      .createPanel();
  }
}
