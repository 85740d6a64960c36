/*
 * A step panel for the wizard dialog, holding a title, an optional read-only description box along
 * its bottom edge, and two lists of actions. The dialog uses getTitle as the step's card name and
 * heading, checks isValidated before moving on or finishing, checks canFinish to enable Finish,
 * and calls nextAction or backAction when leaving the step with actions fired. Subclasses override
 * isValidated and canFinish; by default a step may always be left but never finished early.
 */
package org.quadeno.gui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;

/**
 * Panel extension for making steps in a Wizard dialog.
 *
 */

public abstract class AbstractWizardStepPane extends JPanel {
    protected JTextArea descriptionBox;
    protected final String _title;
    protected final List<Action> nextActions = new ArrayList<Action>();
    protected final List<Action> backActions = new ArrayList<Action>();
    
    public AbstractWizardStepPane(String title) {
        this(title, null);
    }
    
    public AbstractWizardStepPane(String title, String description) {
        // A null title becomes an empty string, so the dialog's card name and step list never hold
        // null.
        _title = title != null ? title : "";
        setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
        setLayout(new BorderLayout());
        
        if(description != null) {
            createDescriptionPane(description);
        }
    }
    
    public String getDescription() {
        // Stays null until a description is given through the constructor or setDescription.
        return descriptionBox != null ? descriptionBox.getText() : null;
    }
    
    public String getTitle() {
        return _title;
    }
    
    public void setDescription(String text) {
        if(descriptionBox != null) {
            descriptionBox.setText(text);
        } else
            createDescriptionPane(text);
    }
    
    public boolean isValidated() {
        return true;
    }
    
    public boolean canFinish() {
        return false;
    }
    
    public void nextAction() {
        if(!nextActions.isEmpty()) {
            // One event, carrying the dialog's Next label as its command, goes to each registered
            // action in the order they were added.
            ActionEvent e = new ActionEvent(this, 0, AbstractWizardDialog.NEXT);
            for(Action a : nextActions)
                a.actionPerformed(e);
        }
    }
    
    public void backAction() {
        if(!backActions.isEmpty()) {
            ActionEvent e = new ActionEvent(this, 0, AbstractWizardDialog.BACK);
            for(Action a : backActions)
                a.actionPerformed(e);
        }
    }
    
    public void addNextAction(Action a) {
        // Null actions are dropped here, so the firing loops need no null checks.
        if(a != null)
            nextActions.add(a);
    }

    public void addBackAction(Action a) {
        if(a != null)
            backActions.add(a);
    }
    
    protected synchronized void createDescriptionPane(String text) {
        // The box is built at most once; later calls only replace its text, so no second
        // description pane is added.
        if(descriptionBox == null) {
            JPanel pane = new JPanel(new BorderLayout());
            pane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
            descriptionBox = new JTextArea();
            descriptionBox.setWrapStyleWord(true);
            descriptionBox.setLineWrap(true);
            descriptionBox.setEditable(false);
            descriptionBox.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
            descriptionBox.setRows(4);
            descriptionBox.setText(text);
            pane.add(new JLabel("Description:"), BorderLayout.NORTH);
            pane.add(descriptionBox, BorderLayout.CENTER);
            this.add(pane, BorderLayout.SOUTH);
        } else
            descriptionBox.setText(text);
    }
}
