/*
 * A non-modal find dialog that collects a search text, a match-case flag and a regular-expression
 * flag, and hands itself as the criteria to whichever Searchable is attached. Next and Previous
 * call findNext or findPrevious on that Searchable with this dialog, so the search side reads the
 * field and check boxes as they are at the moment of the click. A false result shows a not-found
 * message, and a missing Searchable shows a warning instead. The Searchable can be swapped at any
 * time through setSearchable, and callers can add extra listeners to either button. Both buttons
 * stay disabled until the field holds text.
 */
package org.quadeno.gui;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.quadeno.debug.Debug;
import org.quadeno.debug.Debugger;
import org.quadeno.ui.SearchCriteria;
import org.quadeno.ui.Searchable;

public class FindDialog extends JDialog implements SearchCriteria
{
	protected final JTextField _searchField;
	protected final JCheckBox _regExBox, _matchCase;
	protected final JButton _prevButton, _nextButton;
	/**
	 * Target of Next and Previous; while it is null a click only warns that there is nothing to
	 * search.
	 */
	protected Searchable _searchable;
	
	public FindDialog(final Frame owner)
	{
		this(owner, null);
	}
	
	public FindDialog(final Frame owner, final Searchable searchable)
	{
		// Passing false makes the dialog non-modal, so the owner frame stays usable while it is
		// open.
		super(owner, false);
		
		// The components are created before createFindPane runs, because that method configures
		// and lays out these same instances.
		_searchField = new JTextField(20);
		_regExBox = new JCheckBox("Regular Expression");
		_matchCase = new JCheckBox("Match Case");
		_prevButton = new JButton("Previous");
		_nextButton = new JButton("Next");
		_searchable = null;

		setTitle("Find");
		setSize(300, 125);
		setResizable(false);
		// Closing only hides the dialog, so the same instance and its field contents can be shown
		// again.
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		setLocationRelativeTo(null);
		setContentPane(createFindPane());
		setSearchable(searchable);

		pack();
	}
	
	public void addNextAction(final ActionListener a)
	{
		_nextButton.addActionListener(a);
	}
	
	public void addPrevAction(final ActionListener a)
	{
		_prevButton.addActionListener(a);
	}
	
	public void nextAction()
	{
		// doClick runs every listener on the button, as a user click would: the built-in search
		// and any listener added with addNextAction.
		_nextButton.doClick();
	}
	
	public void previousAction()
	{
		_prevButton.doClick();
	}
	
	public synchronized void setSearchable(final Searchable searchable)
	{
		_searchable = searchable;
	}

	public Searchable getSearchable()
	{
		return _searchable;
	}
	
	public void setSearchValue(final String text)
	{
		// Next and Previous are enabled here as on key release in the field, while the text is not
		// empty.
		if (text != null)
		{
			_searchField.setText(text);
			// Selecting the whole text lets the user's next keystroke replace it.
			_searchField.select(0, text.length());
			_nextButton.setEnabled(text.length() > 0);
			_prevButton.setEnabled(text.length() > 0);
		}
	}

	public String getSearchValue()
	{
		return _searchField.getText();
	}
	
	public void setRegEx(final boolean b)
	{
		_regExBox.setSelected(b);
	}
	
	public boolean isRegEx()
	{
		return _regExBox.isSelected();
	}
	
	public void setMatchCase(final boolean b)
	{
		_matchCase.setSelected(b);
	}
	
	public boolean isMatchCase()
	{
		return _matchCase.isSelected();
	}
	
	/**
	 * Wrapping is never requested through these criteria.
	 */
	public boolean isWrapSearch()
	{
		return false;
	}
	
	protected JPanel createFindPane()
	{
		final GridBagLayout layout = new GridBagLayout();
		final GridBagConstraints c = new GridBagConstraints();
		final JPanel pane = new JPanel(layout);

		pane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		
		final JLabel label = new JLabel("Find:");
		
		_regExBox.setToolTipText("Search expression is a regular expression");
		_matchCase.setToolTipText("Matches the case of search text when searching");
		
		// Next and Previous are enabled only while the field holds at least one character.
		// Programmatic text changes do not fire this listener; setSearchValue sets them itself.
		_searchField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(final KeyEvent e)
			{
				final boolean b = _searchField.getText().length() > 0;
				_nextButton.setEnabled(b);
				_prevButton.setEnabled(b);
			}
		});
		
		_nextButton.setEnabled(false);
		_nextButton.setMnemonic('N');
		_nextButton.setToolTipText("Search for next occurence");
		_nextButton.setPreferredSize(new Dimension(85, 22));
		_nextButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				Debugger.debug(Debug.GUI, "User selected to search for next occurence");
				if (_searchable != null)
				{
					// The dialog itself is the SearchCriteria, so findNext reads the field text
					// and both check boxes as they are at this click.
					if (!_searchable.findNext(FindDialog.this))
					{
						GuiUtil.promptMessage(FindDialog.this, "Search text not found.");
					}
					
					// Focus is requested back for the dialog after the search and any message box.
					requestFocus();
				}
				else GuiUtil.promptWarning(FindDialog.this, "Nothing to search.");
			}
		});

		_prevButton.setEnabled(false);
		_prevButton.setMnemonic('P');
		_prevButton.setToolTipText("Search for previous occurence");
		_prevButton.setPreferredSize(new Dimension(85, 22));
		_prevButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				Debugger.debug(Debug.GUI, "User selected to search for previous occurence");
				if (_searchable != null)
				{
					if (!_searchable.findPrevious(FindDialog.this))
					{
						GuiUtil.promptMessage(FindDialog.this, "Search text not found.");
					}
					
					requestFocus();
				}
				else GuiUtil.promptWarning(FindDialog.this, "Nothing to search.");
			}
		});
		
		// Enter in the dialog presses Next.
		getRootPane().setDefaultButton(_nextButton);

		final JPanel searchPane = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 4));
		searchPane.add(label);
		searchPane.add(_searchField);
		
		final JPanel buttonPane = new JPanel(new FlowLayout(FlowLayout.RIGHT, 4, 4));
		buttonPane.add(_prevButton);
		buttonPane.add(_nextButton);

		layout.setConstraints(searchPane, GuiUtil.buildConstraints(c, 0, 0, 2, 1, 100, 35,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST));

		layout.setConstraints(_matchCase, GuiUtil.buildConstraints(c, 0, 1, 1, 1, 50, 30,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER));
		
		layout.setConstraints(_regExBox, GuiUtil.buildConstraints(c, 1, 1, 1, 1, 50, 30,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER));

		layout.setConstraints(buttonPane, GuiUtil.buildConstraints(c, 0, 2, 2, 1, 100, 35,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER));

		pane.add(searchPane);
		pane.add(_matchCase);
		pane.add(_regExBox);
		pane.add(buttonPane);
		
		return pane;
	}

}
