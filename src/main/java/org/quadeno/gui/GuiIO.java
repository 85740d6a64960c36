/*
 * Combines an InputUI and an OutputUI behind one InOutUI, forwarding every prompt and print call
 * to the matching part. When either part is not supplied, a Swing default is built from the inner
 * classes. Default input goes through JOptionPane dialogs and JFileChooser. Default message
 * prompts use JOptionPane message dialogs, while printMessage and printError write to standard
 * output and standard error. The parent component is shared by every default dialog for placement,
 * and extractInputUI and extractOutputUI hand the parts back so they can be reused elsewhere.
 */
package org.quadeno.gui;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.quadeno.file.FileTypeFilter;
import org.quadeno.ui.InOutUI;
import org.quadeno.ui.InputUI;
import org.quadeno.ui.OutputUI;
import org.quadeno.ui.OverwriteOption;

public class GuiIO implements InOutUI
{
	protected final InputUI _inputUI;
	protected final OutputUI _outputUI;
	/**
	 * Parent for every dialog opened by the default implementations; the inner classes are not
	 * static so they can reach it.
	 */
	protected final Component _parent;

	public GuiIO(final Component parent)
	{
		this(parent, null, null);
	}

	public GuiIO(final Component parent, final InputUI input)
	{
		this(parent, input, null);
	}

	public GuiIO(final Component parent, final OutputUI output)
	{
		this(parent, null, output);
	}

	public GuiIO(final Component parent, final InputUI input, final OutputUI output)
	{
		_parent = parent;
		// Null parts are replaced here, so the forwarding methods can call _inputUI and _outputUI
		// without checks.
		_inputUI = input != null ? input : new DefaultGUIInputUI();
		_outputUI = output != null ? output : new DefaultGUIOutputUI();
	}
	
	public boolean promptYesNo(final String prompt)
	{
		return _inputUI.promptYesNo(prompt);
	}

	public InputUI.Option promptOptions(String prompt, InputUI.Option ...options)
	{
		return _inputUI.promptOptions(prompt, options);
	}

	public OverwriteOption promptOverwrite(final String filename)
	{
		return _inputUI.promptOverwrite(filename);
	}

	public OverwriteOption promptOverwrite(final String filename, final OverwriteOption ...options)
	{
		return _inputUI.promptOverwrite(filename, options);
	}
	
	public File promptFile(final File file)
	{
		return _inputUI.promptFile(file);
	}

	public File promptFile(final File file, final FileTypeFilter filter)
	{
		return _inputUI.promptFile(file, filter);
	}

	public String promptString(final String prompt)
	{
		return _inputUI.promptString(prompt);
	}

	public String promptString(final String prompt, final String initial)
	{
		return _inputUI.promptString(prompt, initial);
	}

	public char[] promptPassword(final String prompt)
	{
		return _inputUI.promptPassword(prompt);
	}

	public void promptMessage(final String message)
	{
		_outputUI.promptMessage(message);
	}

	public void promptWarning(final String warning)
	{
		_outputUI.promptWarning(warning);
	}

	public void promptError(final String error)
	{
		_outputUI.promptError(error);
	}

	public void printError(final String message)
	{
		_outputUI.printError(message);
	}

	public void printMessage(final String message)
	{
		_outputUI.printMessage(message);
	}

	public void print(final String string, final String style)
	{
		_outputUI.print(string, style);
	}

	public void println(final String string, final String style)
	{
		_outputUI.println(string, style);
	}

	public void print(final String string)
	{
		_outputUI.print(string);
	}

	public void println(final String string)
	{
		_outputUI.println(string);
	}

	public InputUI extractInputUI()
	{
		return _inputUI;
	}
	
	public OutputUI extractOutputUI()
	{
		return _outputUI;
	}

	//<editor-fold defaultstate="collapsed" desc="Default Implementations">
	
	class DefaultGUIInputUI implements InputUI
	{
		public boolean promptYesNo(final String prompt)
		{
			// Only Yes gives true; No and closing the dialog both give false.
			return JOptionPane.YES_OPTION ==
					JOptionPane.showConfirmDialog(_parent, prompt, "Select Option", JOptionPane.YES_NO_OPTION);
		}
		
		public Option promptOptions(String prompt, Option... options)
		{
			// The returned index selects from options. Closing the dialog returns CLOSED_OPTION
			// (-1), which gives null: no option was chosen. An empty options array fails at
			// options[0].
			final int choice = JOptionPane.showOptionDialog(_parent, prompt, "Select Option",
					JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
			return choice == JOptionPane.CLOSED_OPTION ? null : options[choice];
		}

		public OverwriteOption promptOverwrite(String filename)
		{
			// Offers every OverwriteOption constant in declaration order, with the first one
			// preselected.
			return promptOverwrite(filename, OverwriteOption.values());
		}
		public OverwriteOption promptOverwrite(String filename, OverwriteOption ...options)
		{
			final int choice = JOptionPane.showOptionDialog(_parent,
				"Do you wish to overwrite file \"" + filename + "\"?",
				"Overwrite Duplicate", JOptionPane.DEFAULT_OPTION,
				JOptionPane.QUESTION_MESSAGE, null, options, options[0]);

			// Closing the dialog counts as skipping this one file, not as a null answer; an empty
			// options array fails at options[0] before the dialog opens.
			return choice == JOptionPane.CLOSED_OPTION ? OverwriteOption.SKIP_THIS : options[choice];
		}

		public File promptFile(final File file)
		{
			// The chooser opens at the given file or folder; Cancel or closing gives null rather
			// than a File.
			final JFileChooser chooser = new JFileChooser(file);
			chooser.setDialogTitle("Select File");

			return JFileChooser.APPROVE_OPTION == 
					chooser.showOpenDialog(_parent) ? chooser.getSelectedFile() : null;
		}

		public File promptFile(final File file, final FileTypeFilter filter)
		{
			final JFileChooser chooser = new JFileChooser(file);
			chooser.setDialogTitle("Select File");
			// filter goes straight to setFileFilter, so FileTypeFilter is a chooser file filter
			// type.
			chooser.setFileFilter(filter);

			return JFileChooser.APPROVE_OPTION == 
					chooser.showOpenDialog(_parent) ? chooser.getSelectedFile() : null;
		}

		public String promptString(final String prompt)
		{
			// The third argument is the dialog title, over an empty field. Cancel returns null.
			return JOptionPane.showInputDialog(_parent, prompt, "Enter Value", JOptionPane.QUESTION_MESSAGE);
		}

		public String promptString(final String prompt, final String initial)
		{
			// This overload prefills the field with initial, under the default title.
			return JOptionPane.showInputDialog(_parent, prompt, initial);
		}

		public char[] promptPassword(final String prompt)
		{
			final JTextField passwordField = new JPasswordField(20);
			passwordField.requestFocus();

			// JOptionPane shows each array element in turn, so the prompt appears above the
			// password field.
			final Object[] ob = {prompt, passwordField};			
			// The typed characters are copied into a new array only on OK; Cancel or closing gives
			// null.
			return (JOptionPane.OK_OPTION == JOptionPane.showConfirmDialog(
					_parent, ob, "Enter Password", JOptionPane.OK_CANCEL_OPTION)) ?
					passwordField.getText().toCharArray() : null;
		}
	}
	
	/**
	 * Message prompts are modal dialogs titled by severity, while printMessage and printError
	 * write lines to the standard streams.
	 */
	class DefaultGUIOutputUI implements OutputUI
	{
		public void promptMessage(final String message)
		{
			JOptionPane.showMessageDialog(_parent, message, "Message", JOptionPane.INFORMATION_MESSAGE);
		}

		public void promptWarning(final String warning)
		{
			JOptionPane.showMessageDialog(_parent, warning, "Warning", JOptionPane.WARNING_MESSAGE);
		}

		public void promptError(final String error)
		{
			JOptionPane.showMessageDialog(_parent, error, "Error", JOptionPane.ERROR_MESSAGE);
		}

		public void printError(final String message)
		{
			System.err.println(message);
		}

		public void printMessage(final String message)
		{
			System.out.println(message);
		}

		public void print(final String string, final String style)
		{
		}

		public void println(final String string, final String style)
		{
		}

		public void print(final String string)
		{
		}

		public void println(final String string)
		{
		}
	}
	
	//</editor-fold>
}
