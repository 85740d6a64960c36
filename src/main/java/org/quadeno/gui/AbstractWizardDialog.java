package org.quadeno.gui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.quadeno.debug.Debug;
import org.quadeno.debug.Debugger;

/**
 * Abstract wizard dialog which walks the user through multiple steps.
 *
 */

public abstract class AbstractWizardDialog extends JDialog {
    protected static final String STEP = "Step ";
    protected static final String NEXT = "Next >>";
    protected static final String BACK = "<< Back";
    protected static final String FINISH = "Finish";
    protected static final String CANCEL = "Cancel";

    /**
     * Plain character strokes with no modifier, so typing n, b, f or c anywhere in the content
     * pane triggers the matching button through the input map set up in the constructor.
     */
    static final KeyStroke NEXT_STROKE = KeyStroke.getKeyStroke('n');
    static final KeyStroke BACK_STROKE = KeyStroke.getKeyStroke('b');
    static final KeyStroke FINISH_STROKE = KeyStroke.getKeyStroke('f');
    static final KeyStroke CANCEL_STROKE = KeyStroke.getKeyStroke('c');

    /**
     * Next and Cancel start enabled. Back starts disabled because the wizard opens on step 1.
     * Finish starts disabled until addStep or setVisible decides otherwise.
     */
    protected final ButtonAction _nextAction = new ButtonAction(NEXT, NEXT_STROKE, true) {
        public void actionPerformed(ActionEvent e) {
            Debugger.debug(Debug.GUI, "User selected '" + getValue(Action.NAME) + "' button");
            AbstractWizardDialog.this.next();
        }
    };
    
    protected ButtonAction _backAction = new ButtonAction(BACK, BACK_STROKE, false) {
        public void actionPerformed(ActionEvent e) {
            Debugger.debug(Debug.GUI, "User selected '" + getValue(Action.NAME) + "' button");
            AbstractWizardDialog.this.back();
        }
    };
    
    protected ButtonAction _finishAction = new ButtonAction(FINISH, FINISH_STROKE, false) {
        public void actionPerformed(ActionEvent e) {
            Debugger.debug(Debug.GUI, "User selected '" + getValue(Action.NAME) + "' button");

            // _currentStep is 1-based while card components are 0-based, hence the minus one.
            // Finish runs only when the current step pane reports itself validated.
            if (((AbstractWizardStepPane) AbstractWizardDialog.this._cardPane.getComponent(AbstractWizardDialog.this._currentStep - 1)).isValidated())
                AbstractWizardDialog.this.finish();
        }
    };
    
    protected ButtonAction _cancelAction = new ButtonAction(CANCEL, CANCEL_STROKE, true) {
        public void actionPerformed(ActionEvent e) {
            Debugger.debug(Debug.GUI, "User selected '" + getValue(Action.NAME) + "' button");
            AbstractWizardDialog.this.cancel();
        }
    };
    
    /**
     * These fields are initialised in declaration order, so the actions above must already exist
     * when the buttons are built from them.
     */
    protected final JButton _nextButton = new JButton(_nextAction);
    protected final JButton _backButton = new JButton(_backAction);
    protected final JButton _finishButton = new JButton(_finishAction);
    protected final JButton _cancelButton = new JButton(_cancelAction);
    protected final CardLayout _clayout = new CardLayout();
    protected final JPanel _cardPane = new JPanel(_clayout);
    protected final JLabel _titleLabel = new JLabel(" ");
    protected final String _heading;
    protected final List<AbstractWizardStepPane> _stepPanes = new ArrayList<AbstractWizardStepPane>();
    protected final List<String> _steps = new ArrayList<String>();
    /**
     * The step number is 1-based: 1 is the first pane and _steps.size() is the last. Every list
     * lookup subtracts one.
     */
    protected int _currentStep = 1;
    
    /**
     * Creates a new dialog with modal set to true.
     * 
     * @param owner The parent frame the dialog is a child of
     * @param title Title of the dialog
     * @param heading Heading/prefix of dialog with the current step name as the suffix
     * @param size Size of dialog
     */
    public AbstractWizardDialog(Frame owner, String title, String heading, Dimension size) {
        // The dialog is modal, so setVisible(true) blocks the caller until the dialog is disposed.
        super(owner, title, true);
        // A null heading is stored as "", so _heading is never null afterwards.
        _heading = heading != null ? heading : "";

        JComponent contentPane = new JPanel(new BorderLayout());
        // Each stroke maps to a string key in the input map, and that key maps to an action in the
        // action map. The action constants double as both the key and the button label. The map
        // is the one used while any component in the content pane has the focus. It is also the
        // parent of the pane's own map, so the pane itself can take the focus when the dialog opens.
        contentPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(NEXT_STROKE, NEXT);
        contentPane.getActionMap().put(NEXT, _nextAction);
        contentPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(BACK_STROKE, BACK);
        contentPane.getActionMap().put(BACK, _backAction);
        contentPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(FINISH_STROKE, FINISH);
        contentPane.getActionMap().put(FINISH, _finishAction);
        contentPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(CANCEL_STROKE, CANCEL);
        contentPane.getActionMap().put(CANCEL, _cancelAction);        
        contentPane.getInputMap().setParent(contentPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT));
        contentPane.add(createTitlePane(), BorderLayout.NORTH);
        contentPane.add(_cardPane, BorderLayout.CENTER);
        contentPane.add(createControlPane(), BorderLayout.SOUTH);
        
        // Layout order matters: the title sits in NORTH, the step cards in CENTER and the buttons
        // in SOUTH.
        setContentPane(contentPane);
        setSize(size);
        setResizable(false);
        setLocationRelativeTo(owner);
        // Closing the window is routed through cancel(), so subclasses that override cancel also
        // see window closes.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                Debugger.debug(Debug.GUI, "User closed wizard dialog");
                AbstractWizardDialog.this.cancel();
            }
        });
    }

    /**
     * Creates a new dialog with modal set to true with no heading/prefix to the step title.
     *
     * @param owner    The parent frame the dialog is a child of
     * @param title    Title of the dialog
     * @param size     Size of dialog
     */
    public AbstractWizardDialog(Frame owner, String title, Dimension size) {
        // An empty heading, like a null one, leaves the step title without a prefix.
        this(owner, title, "", size);
    }

    /**
     * Adds a step to the wizard.
     * 
     * @param stepPane The step to be added
     */
    protected synchronized void addStep(AbstractWizardStepPane stepPane) {
        // The first step added decides the initial title and whether Finish is enabled right away.
        // Later steps only change these when the user navigates to them.
        if(_steps.isEmpty()) {
            setWizardTitle(stepPane.getTitle());
            
            if(stepPane.canFinish())
                _finishAction.setEnabled(true);
        }
        _stepPanes.add(stepPane);
        _steps.add(stepPane.getTitle());
        // The step title doubles as the CardLayout name, so two steps with the same title share
        // that name.
        _cardPane.add(stepPane, stepPane.getTitle());
    }
    
    /**
     * Adds a list of step panes to the wizard.
     * 
     * @param panes List of steps
     */
    protected void addSteps(List<AbstractWizardStepPane> panes) {
        // Panes are added in list order, and that order becomes the step order.
        for(AbstractWizardStepPane stepPane : panes)
            addStep(stepPane);
    }
    
    /**
     * Removes a step from the wizard.
     * 
     * @param step The step to be removed
     */
    protected void removeStep(AbstractWizardStepPane step) {
        if(_stepPanes.contains(step)) {
            int index = _stepPanes.indexOf(step);
            // If the step being removed is showing, move off it first without firing its actions.
            // Go back when possible; otherwise go forward from step 1.
            if(_currentStep == index + 1)
                if(_currentStep > 1)
                    back(false);
                else
                    next(false);
            // The pane is removed from the cards, the pane list and the title list so that all
            // three stay index-aligned.
            _cardPane.remove(step);
            _stepPanes.remove(step);
            _steps.remove(step.getTitle());
            // A step removed before the showing one moves the showing one down a place.
            if(index < _currentStep - 1) {
                _currentStep--;
                _backAction.setEnabled(_currentStep > 1);
            }
            // As in next, on the last step Next is disabled and Finish enabled.
            if(_currentStep >= _steps.size()) {
                _nextAction.setEnabled(false);
                _finishAction.setEnabled(true);
            }
        }
    }
    
    /**
     * Determines if a step is contained in the wizard.
     * 
     * @param step The step to check for
     * @return Whether the wizard contains the specified step
     */
    protected boolean contains(AbstractWizardStepPane step) {
        return _stepPanes.contains(step);
    }
    
    /**
     * Advances to the next step.
     * 
     * @return Whether the wizard advanced to the next step
     */
    public boolean next() {
        return next(true);
    }
    
    /**
     * Advances to the next step.
     * 
     * @param fireActions Whether to fire the associated step's forward actions
     * @return Whether the wizard advanced to the next step
     */
    protected synchronized boolean next(boolean fireActions) {
        // Moving forward requires both that a later step exists and that the current pane
        // validates. If either check fails, nothing changes and false is returned.
        if(_currentStep < _steps.size() && _stepPanes.get(_currentStep - 1).isValidated()) {
            if(fireActions)
                _stepPanes.get(_currentStep - 1).nextAction();
            _clayout.next(_cardPane);
            _backAction.setEnabled(true);
            // Finish is cleared here and then enabled again below, either on the last step or on a
            // step that allows finishing.
            _finishAction.setEnabled(false);
            _currentStep++;
            // After the increment, _currentStep - 1 indexes the newly shown step.
            setWizardTitle(_steps.get(_currentStep - 1));
            Debugger.debug(Debug.GUI, "Next to step " + _currentStep);
            
            // On the last step Next is disabled and Finish is always enabled, regardless of that
            // pane's canFinish.
            if(_currentStep >= _steps.size()) {
                _nextAction.setEnabled(false);
                _finishAction.setEnabled(true);
            } else if(_stepPanes.get(_currentStep - 1).canFinish())
                _finishAction.setEnabled(true);
            return true;
        }
        return false;
    }
    
    /**
     * Goes back to the previous step if it exists.
     * 
     * @return Whether the wizard went to the previous step
     */
    public boolean back() {
        return back(true);
    }
    
    /**
     * Goes back to the previous step if it exists.
     * 
     * @param fireActions Whether to fire the associated step's previous actions
     * @return Whether the wizard went to the previous step
     */
    protected synchronized boolean back(boolean fireActions) {
        // Going back needs no validation. Only step 1 refuses to go back.
        if(_currentStep > 1) {
            if(fireActions)
                _stepPanes.get(_currentStep - 1).backAction();
            _clayout.previous(_cardPane);
            _nextAction.setEnabled(true);
            _finishAction.setEnabled(false);
            _currentStep--;
            setWizardTitle(_steps.get(_currentStep - 1));
            Debugger.debug(Debug.GUI, "Back to step " + _currentStep);
            
            // Back is disabled again once step 1 is reached.
            if(_currentStep <= 1)
                _backAction.setEnabled(false);
            // Finish is enabled again only if the step now showing allows finishing. Next was
            // already re-enabled above.
            if(_stepPanes.get(_currentStep - 1).canFinish())
                _finishAction.setEnabled(true);
            return true;
        }
        return false;
    }
    
    /**
     * Finishes the wizard. Wizards must decide what to do after the user
     * finishes it themselves.
     */
    public abstract void finish();
    
    /**
     * Cancels the wizard. Extensions may override this method if they want.
     * By default, it simply closes the wizard.
     */
    public void cancel() {
        // The heading is used as a log prefix, which is empty when no heading was given.
        Debugger.debug(Debug.GUI, _heading + "Wizard canceled");
        dispose();
    }
    
    /**
     * Set the current step to the one specified.
     * The target index must be within bounds of the current number of steps.
     * 
     * @param index The step index to go to
     * @param fireActions Whether to fire the actions linked to the steps between
     */
    public synchronized void setStep(int index, boolean fireActions) {
        int diff;
        // index is 0-based, while _currentStep is 1-based. For example, with _currentStep 3 and
        // index 0, diff is 2, so back is called twice.
        while((diff = _currentStep - 1 - index) != 0) {
            // Each loop pass moves one step. A refusal from back or next ends the loop, so the
            // wizard can stop short of index.
            if(diff > 0) {
                if(!back(fireActions))
                    break;
            } else if(diff < 0) {
                // stop if a step refuses to advance
                if(!next(fireActions))
                    break;
            }
        }
    }
    
    /**
     * Sets the title of this wizard.
     * 
     * @param title The new title of the wizard
     */
    public void setWizardTitle(String title) {
        _titleLabel.setText((_heading.isEmpty() ? "" : _heading + ": ") + title);
    }
    
    /**
     * Gets the index of the current step.
     * 
     * @return The current step index
     */
    public int getCurrentStep() {
        return _currentStep;
    }
    
    /**
     * Gets the name of the current step.
     * 
     * @return The current step's name
     */
    public String getCurrentStepName() {
        // This returns a label built from the number, such as "Step 2", not the pane's title.
        return STEP + _currentStep;
    }
    
    @Override
    public void setVisible(boolean b) {
        // With zero or one step there is nowhere to go, so Next is disabled and Finish enabled.
        // This runs on every setVisible call, including hide.
        if(_steps.size() < 2) {
            _nextAction.setEnabled(false);
            _finishAction.setEnabled(true);
        }
        super.setVisible(b);
    }
    
    /**
     * Creates the panel for the buttons at the bottom.
     *
     * @return A panel with buttons for the wizard
     */
    protected JPanel createControlPane() {
        JPanel pane = new JPanel();
        // Buttons are right-aligned with a 15 pixel gap both horizontally and vertically.
        pane.setLayout(new FlowLayout(FlowLayout.RIGHT, 15, 15));
        
        Dimension size = new Dimension(85, 20);
        
        _nextButton.setPreferredSize(size);
        _nextButton.setMnemonic('n');
        // Next is the default button, so Enter activates it.
        getRootPane().setDefaultButton(_nextButton);
        
        _backButton.setPreferredSize(size);
        _backButton.setMnemonic('b');
        _finishButton.setPreferredSize(size);
        _finishButton.setMnemonic('f');
        
        _cancelButton.setPreferredSize(size);
        _cancelButton.setMnemonic('c');
        
        // The add order fixes the left-to-right order: Cancel, Back, Next, Finish.
        pane.add(_cancelButton);
        pane.add(_backButton);
        pane.add(_nextButton);
        pane.add(_finishButton);
        
        JPanel container = new JPanel(new BorderLayout());
        container.setBorder(BorderFactory.createEmptyBorder(5, 10, 0, 10));
        container.add(new JSeparator(SwingConstants.HORIZONTAL), BorderLayout.NORTH);
        container.add(pane, BorderLayout.CENTER);
        
        return container;
    }
    
    /**
     * Creates the panel for the wizard title.
     * 
     * @return A panel with the current step's title
     */
    protected JPanel createTitlePane() {
        JPanel pane = new JPanel(new BorderLayout());
        pane.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
        _titleLabel.setFont(new Font("Arial", Font.BOLD, 16));
        _titleLabel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        pane.add(_titleLabel, BorderLayout.NORTH);
        pane.add(new JSeparator(SwingConstants.HORIZONTAL), BorderLayout.SOUTH);
        return pane;
    }
    
    /**
     * Nested class for handling button actions for the wizard.
     *
     */
    
    protected abstract class ButtonAction extends AbstractAction {
        ButtonAction(String name, KeyStroke stroke, boolean enabled) {
            // The accelerator value only affects how menus and buttons built from this action
            // display it. The keyboard binding itself comes from the dialog's input map.
            super(name);
            putValue(AbstractAction.ACCELERATOR_KEY, stroke);
            setEnabled(enabled);
        }
    }
}
